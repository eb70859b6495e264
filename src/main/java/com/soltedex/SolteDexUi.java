/*
 * Builds the label for a row's secondary-key button from the capture state and the saved binding.
 */
package com.soltedex;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class SolteDexUi {
   private SolteDexUi() {
   }

   public static Component secondaryButtonMessage(KeyMapping binding) {
      // The mapping waiting for capture, matched by identity, shows a yellow "> … <" prompt
      // instead of its key.
      if (SolteDexClient.getSelectedSecondaryBinding() == binding) {
         return Component.literal("> ")
            .append(Component.translatable("controls.soltedex.secondary"))
            .append(" <")
            .withStyle(ChatFormatting.YELLOW);
      } else {
         InputConstants.Key key = SolteDexConfig.getSecondary(binding);
         if (key.equals(InputConstants.UNKNOWN)) {
            return Component.translatable("controls.soltedex.unbound");
         } else {
            MutableComponent text = Component.empty().append(key.getDisplayName());
            // A key already used by another mapping's primary or secondary is shown in red; an
            // unbound secondary shows the unbound text.
            return SolteDexConfig.hasConflict(binding, key) ? text.withStyle(ChatFormatting.RED) : text;
         }
      }
   }
}
