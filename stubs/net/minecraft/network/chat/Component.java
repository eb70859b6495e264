// Stand-in for the game's text component: literal or translated text with appended parts and a
// colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
   String getString();

   ChatFormatting getStyle();

   static MutableComponent literal(String text) {
      return new MutableComponent(text, false);
   }

   static MutableComponent translatable(String key) {
      return new MutableComponent(key, true);
   }

   static MutableComponent empty() {
      return literal("");
   }
}
