/*
 * Extends KeyMapping's static key dispatch so a mapping's secondary key acts like its primary.
 * After a key's state is set, each mapping with that key as primary or secondary recomputes
 * whether it is held. A click on a secondary adds to the mapping's click count. After all states
 * are refreshed, mappings whose secondary is physically held are marked down again.
 */
package com.soltedex.mixin;

import com.soltedex.SolteDexConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyMapping.class)
public abstract class KeyBindingMixin {
   @Inject(method = "set", at = @At("TAIL"))
   private static void soltedex$setSecondaryDown(InputConstants.Key key, boolean pressed, CallbackInfo ci) {
      if (!key.equals(InputConstants.UNKNOWN)) {
         // Mappings without a secondary are left to the original behaviour.
         for (KeyMapping binding : SolteDexConfig.getKeyBindings()) {
            InputConstants.Key secondary = SolteDexConfig.getSecondary(binding);
            if (!secondary.equals(InputConstants.UNKNOWN)) {
               InputConstants.Key primary = ((KeyBindingAccessor)binding).soltedex$getBoundKey();
               boolean primaryChanged = primary.equals(key);
               boolean secondaryChanged = secondary.equals(key);
               if (primaryChanged || secondaryChanged) {
                  if (binding instanceof ToggleKeyMapping) {
                     // Toggle mappings get the secondary press, and its release unless the primary is held.
                     if (secondaryChanged && !primaryChanged && (pressed || !SolteDexConfig.isPressed(primary))) {
                        binding.setDown(pressed);
                     }
                  } else {
                     // Held while either the primary or the secondary key is down.
                     boolean primaryDown = primaryChanged ? pressed : SolteDexConfig.isPressed(primary);
                     boolean secondaryDown = secondaryChanged ? pressed : SolteDexConfig.isPressed(secondary);
                     ((KeyBindingAccessor)binding).soltedex$setDownRaw(primaryDown || secondaryDown);
                  }
               }
            }
         }
      }
   }

   @Inject(method = "click", at = @At("HEAD"))
   private static void soltedex$onSecondaryPressed(InputConstants.Key key, CallbackInfo ci) {
      if (!key.equals(InputConstants.UNKNOWN)) {
         for (KeyMapping binding : SolteDexConfig.getKeyBindings()) {
            // Mappings whose primary is the same key are skipped, so only secondary bindings add a
            // click here.
            if (SolteDexConfig.matchesSecondary(binding, key)
               && !((KeyBindingAccessor)binding).soltedex$getBoundKey().equals(key)) {
               KeyBindingAccessor accessor = (KeyBindingAccessor)binding;
               accessor.soltedex$setTimesPressed(accessor.soltedex$getTimesPressed() + 1);
            }
         }
      }
   }

   @Inject(method = "setAll", at = @At("TAIL"))
   private static void soltedex$updateSecondaryPressedStates(CallbackInfo ci) {
      for (KeyMapping binding : SolteDexConfig.getKeyBindings()) {
         // This only sets mappings down; releases arrive through the set hook.
         if (SolteDexConfig.isSecondaryPressed(binding)) {
            binding.setDown(true);
         }
      }
   }
}
