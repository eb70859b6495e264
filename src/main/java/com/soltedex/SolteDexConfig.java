/*
 * Keeps secondary keys in memory, keyed by each mapping's name, and mirrors them to a
 * pretty-printed JSON file in the Fabric config directory, rewritten on every change. Lookups fall
 * back to InputConstants.UNKNOWN, which also means "no binding": setting it removes the entry.
 * Helpers check whether a key is physically held through the game window, and whether a key
 * collides with another mapping's primary or secondary. load must run before lookups return saved
 * values.
 */
package com.soltedex;

import com.soltedex.mixin.KeyBindingAccessor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public final class SolteDexConfig {
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
   /**
    * Insertion order is kept, so the file lists bindings in the order they were loaded or added.
    */
   private static final Map<String, InputConstants.Key> SECONDARY_BINDINGS = new LinkedHashMap<>();

   private SolteDexConfig() {
   }

   public static void load() {
      // Cleared first, so a missing file or a failed parse leaves no bindings from an earlier
      // load.
      SECONDARY_BINDINGS.clear();
      Path path = path();
      if (!Files.exists(path)) {
         return;
      }

      try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
         JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
         // A missing or non-object "bindings" entry counts as empty, and entries whose value is
         // not a primitive are skipped.
         JsonObject bindings = root.has("bindings") && root.get("bindings").isJsonObject()
            ? root.getAsJsonObject("bindings")
            : new JsonObject();
         bindings.entrySet().forEach(entry -> {
            if (entry.getValue().isJsonPrimitive()) {
               SECONDARY_BINDINGS.put(entry.getKey(), InputConstants.getKey(entry.getValue().getAsString()));
            }
         });
      } catch (IOException | IllegalStateException | IllegalArgumentException | JsonParseException ignored) {
         // Any read or parse failure discards partly loaded entries, so the map holds either the
         // file's full content or nothing.
         SECONDARY_BINDINGS.clear();
      }
   }

   public static void save() {
      JsonObject bindings = new JsonObject();
      // The whole map is written each time, so the file is one "bindings" object mapping each
      // mapping name to its key's name.
      SECONDARY_BINDINGS.forEach((translationKey, key) -> bindings.addProperty(translationKey, key.getName()));
      JsonObject root = new JsonObject();
      root.add("bindings", bindings);
      Path path = path();

      try {
         // Creates the config directory if it is absent; if the write fails, the in-memory
         // bindings stay as they are.
         Files.createDirectories(path.getParent());

         try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
         }
      } catch (IOException e) {
      }
   }

   public static InputConstants.Key getSecondary(KeyMapping binding) {
      return SECONDARY_BINDINGS.getOrDefault(binding.getName(), InputConstants.UNKNOWN);
   }

   public static void setSecondary(KeyMapping binding, InputConstants.Key key) {
      // UNKNOWN removes the entry instead of being stored, so setSecondary never writes an UNKNOWN
      // value.
      if (key.equals(InputConstants.UNKNOWN)) {
         SECONDARY_BINDINGS.remove(binding.getName());
      } else {
         SECONDARY_BINDINGS.put(binding.getName(), key);
      }

      save();
   }

   public static void clearAll() {
      // Skips the file write when nothing is bound.
      if (!SECONDARY_BINDINGS.isEmpty()) {
         SECONDARY_BINDINGS.clear();
         save();
      }
   }

   public static boolean hasAnySecondary() {
      return !SECONDARY_BINDINGS.isEmpty();
   }

   public static boolean matchesSecondary(KeyMapping binding, InputConstants.Key key) {
      // UNKNOWN never matches, even for a mapping whose lookup returns the UNKNOWN default.
      return !key.equals(InputConstants.UNKNOWN) && getSecondary(binding).equals(key);
   }

   public static boolean isSecondaryPressed(KeyMapping binding) {
      return isPressed(getSecondary(binding));
   }

   public static boolean isPressed(InputConstants.Key key) {
      if (key.equals(InputConstants.UNKNOWN)) {
         return false;
      } else {
         Minecraft client = Minecraft.getInstance();
         if (client != null && client.getWindow() != null) {
            // Keyboard keys use the window's key state and mouse keys use the GLFW button state;
            // any other key type, or a missing window, reports not pressed.
            if (key.getType() == InputConstants.Type.KEYSYM) {
               return InputConstants.isKeyDown(client.getWindow(), key.getValue());
            } else {
               return key.getType() == InputConstants.Type.MOUSE && GLFW.glfwGetMouseButton(client.getWindow().handle(), key.getValue()) == GLFW.GLFW_PRESS;
            }
         } else {
            return false;
         }
      }
   }

   public static boolean hasSecondary(KeyMapping binding) {
      return !getSecondary(binding).equals(InputConstants.UNKNOWN);
   }

   public static boolean hasConflict(KeyMapping current, InputConstants.Key key) {
      if (key.equals(InputConstants.UNKNOWN)) {
         return false;
      } else {
         // Each other mapping is checked by its primary, read through the accessor, and by its
         // secondary. The current mapping is skipped by identity, so a mapping whose primary
         // equals its own secondary is not a conflict.
         for (KeyMapping binding : getKeyBindings()) {
            InputConstants.Key primary = ((KeyBindingAccessor)binding).soltedex$getBoundKey();
            if (binding != current && primary.equals(key)) {
               return true;
            }

            if (binding != current && getSecondary(binding).equals(key)) {
               return true;
            }
         }

         return false;
      }
   }

   public static Iterable<KeyMapping> getKeyBindings() {
      Minecraft client = Minecraft.getInstance();
      // Empty until the client and its options exist, so loops over mappings do nothing before
      // then.
      if (client != null && client.options != null && client.options.keyMappings != null) {
         return Arrays.asList(client.options.keyMappings);
      }
      return Collections.emptyList();
   }

   private static Path path() {
      return FabricLoader.getInstance().getConfigDir().resolve("soltedex.json");
   }
}
