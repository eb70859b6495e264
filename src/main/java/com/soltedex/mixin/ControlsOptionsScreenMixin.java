/*
 * Sends the next key press or mouse click on the controls screen to the mapping waiting for a
 * secondary key. Each hook saves the captured key, clears both the primary selection and the
 * secondary capture, and refreshes every row. It then returns true, so the original handler never
 * rebinds a primary.
 */
package com.soltedex.mixin;

import com.soltedex.SolteDexClient;
import com.soltedex.SolteDexConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyBindsScreen.class)
public abstract class ControlsOptionsScreenMixin {
   @Shadow
   public KeyMapping selectedKey;
   @Shadow
   public long lastKeySelection;
   @Shadow
   private KeyBindsList keyBindsList;

   @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
   private void soltedex$captureSecondaryKeyboard(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
      KeyMapping selected = SolteDexClient.getSelectedSecondaryBinding();
      // Null means no capture is pending, and the event passes to the original handler unchanged.
      if (selected != null) {
         // Escape clears the secondary binding.
         InputConstants.Key key = keyEvent.isEscape() ? InputConstants.UNKNOWN : InputConstants.getKey(keyEvent);
         SolteDexConfig.setSecondary(selected, key);
         // Also clears any pending primary capture, so one key press never assigns both a primary
         // and a secondary.
         this.selectedKey = null;
         this.lastKeySelection = Util.getMillis();
         SolteDexClient.clearSelectedSecondaryBinding();
         // Refreshes the rows so the new secondary and any conflicts show.
         this.keyBindsList.resetMappingAndUpdateButtons();
         cir.setReturnValue(true);
      }
   }

   @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
   private void soltedex$captureSecondaryMouse(MouseButtonEvent mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
      KeyMapping selected = SolteDexClient.getSelectedSecondaryBinding();
      // Any mouse button counts, including a left click. The click on the secondary button itself
      // is not captured, because the selection is only set when that button is pressed, after this
      // hook has already run with nothing selected.
      if (selected != null) {
         SolteDexConfig.setSecondary(selected, InputConstants.Type.MOUSE.getOrCreate(mouseButtonEvent.button()));
         this.selectedKey = null;
         SolteDexClient.clearSelectedSecondaryBinding();
         this.keyBindsList.resetMappingAndUpdateButtons();
         cir.setReturnValue(true);
      }
   }
}
