// Stand-in for the game's text component: literal or translated text and a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
   String getString();

   ChatFormatting getStyle();

   static MutableComponent literal(String text) {
      return new MutableComponent(text);
   }

   static MutableComponent translatable(String key) {
      return literal(MutableComponent.LANGUAGE.getOrDefault(key, key));
   }

   static MutableComponent empty() {
      return literal("");
   }
}
