// Stand-in for the game's GUI graphics: it keeps what is drawn, texts and fills, so that it can be
// read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
   public final List<Text> texts = new ArrayList<>();
   public final List<int[]> fills = new ArrayList<>();

   public void text(Font font, Component text, int x, int y, int color) {
      this.texts.add(new Text(text, x, y));
   }

   public void fill(int x1, int y1, int x2, int y2, int color) {
      this.fills.add(new int[]{x1, y1, x2, y2, color});
   }

   public record Text(Component text, int x, int y) {
   }
}
