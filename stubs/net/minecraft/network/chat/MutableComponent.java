// Stand-in for the game's MutableComponent. Translation keys resolve from each mod's
// assets/<mod id>/lang/en_us.json on the class path and fall back to the key itself.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
   static final Map<String, String> LANGUAGE = new HashMap<>();
   private String text;
   private ChatFormatting style;

   static {
      for (String modId : FabricLoader.getInstance().getModIds()) {
         try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) {
               JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                  .entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
      }
   }

   MutableComponent(String text) {
      this.text = text;
   }

   public MutableComponent append(Component sibling) {
      this.text += sibling.getString();
      return this;
   }

   public MutableComponent append(String sibling) {
      this.text += sibling;
      return this;
   }

   /**
    * Replaces the single stored formatting, whereas the game merges it into the style; append
    * keeps only the sibling's text, not its style.
    */
   public MutableComponent withStyle(ChatFormatting style) {
      this.style = style;
      return this;
   }

   @Override
   public ChatFormatting getStyle() {
      return this.style;
   }

   @Override
   public String getString() {
      return this.text;
   }
}
