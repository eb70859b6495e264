/*
 * Loads the saved secondary bindings when the client starts, and holds the single key mapping
 * waiting for a secondary key, which the row buttons, the label builder and the screen's input
 * hooks all share.
 */
package com.soltedex;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;

public final class SolteDexClient implements ClientModInitializer {
   public static final String MOD_ID = "soltedex";
   /**
    * Null means no capture is pending.
    */
   private static KeyMapping selectedSecondaryBinding = null;

   public void onInitializeClient() {
      SolteDexConfig.load();
   }

   public static KeyMapping getSelectedSecondaryBinding() {
      return selectedSecondaryBinding;
   }

   public static void setSelectedSecondaryBinding(KeyMapping binding) {
      selectedSecondaryBinding = binding;
   }

   public static void clearSelectedSecondaryBinding() {
      selectedSecondaryBinding = null;
   }
}
