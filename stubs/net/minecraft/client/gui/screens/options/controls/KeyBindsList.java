// Stand-in for the game's list of key binds: one row a key mapping, each with a change button
// (selects the mapping for a new primary key) and a reset button (puts it back to its default).
package net.minecraft.client.gui.screens.options.controls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class KeyBindsList {
   private static final int ROW_HEIGHT = 24;
   private final KeyBindsScreen screen;
   private final List<KeyEntry> entries = new ArrayList<>();

   public KeyBindsList(KeyBindsScreen screen, KeyMapping[] mappings) {
      this.screen = screen;
      for (KeyMapping mapping : mappings) {
         this.entries.add(new KeyEntry(mapping, Component.translatable(mapping.getName())));
      }
   }

   public List<KeyEntry> children() {
      return this.entries;
   }

   /**
    * Only refreshes each row here; the game's version first calls KeyMapping.resetMapping() to
    * rebuild the key lookup, so a changed key takes effect at once.
    */
   public void resetMappingAndUpdateButtons() {
      this.entries.forEach(KeyEntry::refreshEntry);
   }

   // Lays the rows out one under the other and draws them.
   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
      for (int row = 0; row < this.entries.size(); row++) {
         Entry entry = this.entries.get(row);
         entry.top = ROW_HEIGHT * (row + 1);
         entry.extractContent(graphics, mouseX, mouseY, mouseY >= entry.top && mouseY < entry.getContentBottom(), tickDelta);
      }
   }

   public abstract static class Entry {
      int top;

      public int getContentX() {
         return 10;
      }

      public int getContentY() {
         return this.top;
      }

      public int getContentRight() {
         return 300;
      }

      public int getContentYMiddle() {
         return this.top + 10;
      }

      public int getContentBottom() {
         return this.top + 20;
      }

      public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float tickDelta);

      public abstract List<? extends GuiEventListener> children();

      public abstract List<? extends NarratableEntry> narratables();
   }

   public class KeyEntry extends Entry {
      private final KeyMapping key;
      private final Component name;
      private final Button changeButton;
      private final Button resetButton;
      private boolean hasCollision;

      KeyEntry(KeyMapping key, Component name) {
         this.key = key;
         this.name = name;
         this.changeButton = Button.builder(name, button -> {
            KeyBindsList.this.screen.selectedKey = key;
            KeyBindsList.this.resetMappingAndUpdateButtons();
         }).bounds(0, 0, 75, 20).build();
         this.resetButton = Button.builder(Component.translatable("controls.reset"), button -> {
            key.setKey(key.getDefaultKey());
            KeyBindsList.this.resetMappingAndUpdateButtons();
         }).bounds(0, 0, 50, 20).build();
         this.refreshEntry();
      }

      // The game's own row drawing, which the mod replaces with its layout.
      @Override
      public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float tickDelta) {
         // The buttons keep their (0, 0) bounds and are never moved, whereas the game places them
         // inside the row before drawing.
         this.changeButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
         this.resetButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      }

      @Override
      public List<? extends GuiEventListener> children() {
         return List.of(this.changeButton, this.resetButton);
      }

      @Override
      public List<? extends NarratableEntry> narratables() {
         return List.of(this.changeButton, this.resetButton);
      }

      /**
       * Only sets hasCollision here, whereas the game also marks a collision and the selected
       * mapping on the change button's text.
       */
      void refreshEntry() {
         this.changeButton.setMessage(this.key.getTranslatedKeyMessage());
         this.resetButton.active = !this.key.isDefault();
         this.hasCollision = Arrays.stream(Minecraft.getInstance().options.keyMappings).anyMatch(other -> other != this.key && this.key.same(other));
      }
   }
}
