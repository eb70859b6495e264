// Stand-in for Minecraft's InputConstants: keyboard keys by GLFW key code, mouse buttons by GLFW
// button number, each with a name such as key.keyboard.x or key.mouse.left.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
   public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);
   private static final Map<String, Key> BY_NAME = new HashMap<>();

   static {
      for (int code = GLFW.GLFW_KEY_SPACE; code <= GLFW.GLFW_KEY_LAST; code++) {
         Key key = Type.KEYSYM.getOrCreate(code);
         BY_NAME.put(key.getName(), key);
      }
      for (int button = 0; button <= GLFW.GLFW_MOUSE_BUTTON_LAST; button++) {
         Key key = Type.MOUSE.getOrCreate(button);
         BY_NAME.put(key.getName(), key);
      }
   }

   public static Key getKey(String name) {
      if (!BY_NAME.containsKey(name)) {
         throw new IllegalArgumentException(name);
      }
      return BY_NAME.get(name);
   }

   public static Key getKey(KeyEvent event) {
      return Type.KEYSYM.getOrCreate(event.key());
   }

   public static boolean isKeyDown(Window window, int key) {
      return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
   }

   public enum Type {
      KEYSYM("key.keyboard."),
      MOUSE("key.mouse.");

      private final String prefix;
      private final Map<Integer, Key> keys = new HashMap<>();

      Type(String prefix) {
         this.prefix = prefix;
      }

      public Key getOrCreate(int value) {
         return this.keys.computeIfAbsent(value, v -> new Key(this, v));
      }
   }

   public static final class Key {
      private final Type type;
      private final int value;

      Key(Type type, int value) {
         this.type = type;
         this.value = value;
      }

      public Type getType() {
         return this.type;
      }

      public int getValue() {
         return this.value;
      }

      public String getName() {
         return this.type.prefix + this.shortName();
      }

      public Component getDisplayName() {
         return Component.literal(this.shortName().toUpperCase(Locale.ROOT));
      }

      private String shortName() {
         if (this.type == Type.MOUSE) {
            return this.value < 3 ? new String[]{"left", "right", "middle"}[this.value] : String.valueOf(this.value + 1);
         }
         return switch (this.value) {
            case -1 -> "unknown";
            case GLFW.GLFW_KEY_SPACE -> "space";
            case GLFW.GLFW_KEY_ESCAPE -> "escape";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "left.shift";
            // Apart from letters, digits, space, escape and left shift, keys are named by their
            // number in this stub, so F1 is key.keyboard.290. The game gives each key its own
            // name, such as key.keyboard.f1.
            default -> Character.isLetterOrDigit(this.value) && this.value < 128
               ? String.valueOf((char)Character.toLowerCase(this.value))
               : String.valueOf(this.value);
         };
      }

      @Override
      public boolean equals(Object other) {
         return other instanceof Key key && key.type == this.type && key.value == this.value;
      }

      @Override
      public int hashCode() {
         return 31 * this.type.ordinal() + this.value;
      }
   }
}
