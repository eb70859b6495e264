package com.soltedex.mixin;

import com.soltedex.SolteDexButtons;

import net.minecraft.client.gui.components.Button;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Button.class)
public abstract class ButtonMixin {
   /**
    * Runs before the button's own action, so that a registered reset button also clears
    * secondaries.
    */
   @Inject(method = "onPress", at = @At("HEAD"))
   private void soltedex$beforePress(CallbackInfo ci) {
      SolteDexButtons.beforePress((Button)(Object)this);
   }
}
