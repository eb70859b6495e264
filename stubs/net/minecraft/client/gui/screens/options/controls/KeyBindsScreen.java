// Stand-in for the game's Key Binds screen: the rows, and a footer with reset-all. While a mapping
// is selected, the next key press or click becomes its primary key; otherwise a click goes to the
// active button under the pointer.
package net.minecraft.client.gui.screens.options.controls;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public class KeyBindsScreen {
   public KeyMapping selectedKey;
   public long lastKeySelection;
   private final Options options;
   private KeyBindsList keyBindsList;
   private Button resetButton;

   public KeyBindsScreen(Options options) {
      this.options = options;
      this.keyBindsList = new KeyBindsList(this, options.keyMappings);
      this.addFooter();
   }

   protected void addFooter() {
      this.resetButton = Button.builder(Component.translatable("controls.resetAll"), button -> {
         for (KeyMapping mapping : this.options.keyMappings) {
            mapping.setKey(mapping.getDefaultKey());
         }
         this.keyBindsList.resetMappingAndUpdateButtons();
      }).bounds(10, 212, 150, 20).build();
   }

   // Every row's widgets, then the footer's.
   public List<GuiEventListener> children() {
      List<GuiEventListener> children = new ArrayList<>();
      this.keyBindsList.children().forEach(entry -> children.addAll(entry.children()));
      children.add(this.resetButton);
      return children;
   }

   public boolean keyPressed(KeyEvent event) {
      if (this.selectedKey == null) {
         // Returns false when no mapping is selected, whereas the game passes the key to the base
         // screen, where Escape closes it.
         return false;
      }
      // Sets the key on the mapping directly, whereas the game goes through Options.setKey, which
      // also saves the options.
      this.selectedKey.setKey(event.isEscape() ? InputConstants.UNKNOWN : InputConstants.getKey(event));
      this.selectedKey = null;
      this.lastKeySelection = Util.getMillis();
      this.keyBindsList.resetMappingAndUpdateButtons();
      return true;
   }

   public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
      if (this.selectedKey != null) {
         // Here too the key is set without the options being saved.
         this.selectedKey.setKey(InputConstants.Type.MOUSE.getOrCreate(event.button()));
         this.selectedKey = null;
         this.keyBindsList.resetMappingAndUpdateButtons();
         return true;
      }
      for (GuiEventListener child : this.children()) {
         if (child.mouseClicked(event, doubleClick)) {
            return true;
         }
      }
      return false;
   }

   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
      this.keyBindsList.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      this.resetButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      this.resetButton.active = Arrays.stream(this.options.keyMappings).anyMatch(mapping -> !mapping.isDefault());
   }
}
