/*
 * Exposes KeyMapping's private bound key, click count and raw down flag, so the secondary logic
 * can read primaries, add clicks and set the held state without going through setDown.
 */
package com.soltedex.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyBindingAccessor {
   @Accessor("key")
   InputConstants.Key soltedex$getBoundKey();

   @Accessor("clickCount")
   int soltedex$getTimesPressed();

   @Accessor("clickCount")
   void soltedex$setTimesPressed(int timesPressed);

   @Accessor("isDown")
   void soltedex$setDownRaw(boolean down);
}
