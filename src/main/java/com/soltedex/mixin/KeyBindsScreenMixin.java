/*
 * Links the controls screen's footer reset-all button to the secondary bindings. The button is
 * registered with SolteDexButtons after the footer is built and again on every frame, which only
 * re-adds the same set entry. It is also kept active while any secondary exists.
 */
package com.soltedex.mixin;

import com.soltedex.SolteDexButtons;
import com.soltedex.SolteDexConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyBindsScreen.class)
public abstract class KeyBindsScreenMixin {
   @Shadow
   private Button resetButton;

   @Inject(method = "addFooter", at = @At("TAIL"))
   private void soltedex$registerResetAllButton(CallbackInfo ci) {
      if (this.resetButton != null) {
         SolteDexButtons.registerResetAllButton(this.resetButton);
      }
   }

   @Inject(method = "extractRenderState", at = @At("TAIL"))
   private void soltedex$activateResetAllForSecondaryBinds(
      GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta, CallbackInfo ci
   ) {
      if (this.resetButton != null) {
         SolteDexButtons.registerResetAllButton(this.resetButton);
         // The OR keeps the button's existing enabled state and also enables it whenever any
         // secondary binding exists.
         this.resetButton.active = this.resetButton.active || SolteDexConfig.hasAnySecondary();
      }
   }
}
