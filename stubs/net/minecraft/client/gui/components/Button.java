// Stand-in for the game's Button: a click on an active button under the pointer presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, NarratableEntry {
   public boolean active = true;
   private final OnPress onPress;
   private Component message;
   private Tooltip tooltip;
   private int x;
   private int y;
   private int width;
   private int height;

   private Button(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
   }

   public static Builder builder(Component message, OnPress onPress) {
      return new Builder(new Button(message, onPress));
   }

   public void onPress() {
      this.onPress.onPress(this);
   }

   @Override
   public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
      // Any mouse button presses this stub button. The game's buttons react only to the left
      // button by default and play a click sound.
      if (this.active && this.isMouseOver(event.x(), event.y())) {
         this.onPress();
         return true;
      }
      return false;
   }

   private boolean isMouseOver(double mouseX, double mouseY) {
      return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
   }

   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
      // This stub only records the label at the button's top-left corner, while the game draws a
      // background sprite and centres the label.
      graphics.text(Minecraft.getInstance().font, this.message, this.x, this.y, -1);
      if (this.tooltip != null && this.isMouseOver(mouseX, mouseY)) {
         graphics.text(Minecraft.getInstance().font, this.tooltip.message(), mouseX, mouseY, -1);
      }
   }

   public void setMessage(Component message) {
      this.message = message;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getWidth() {
      return this.width;
   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public interface OnPress {
      void onPress(Button button);
   }

   public record Builder(Button button) {
      public Builder bounds(int x, int y, int width, int height) {
         this.button.setPosition(x, y);
         this.button.width = width;
         this.button.height = height;
         return this;
      }

      public Builder tooltip(Tooltip tooltip) {
         this.button.tooltip = tooltip;
         return this;
      }

      public Button build() {
         return this.button;
      }
   }
}
