/*
 * Remembers which GUI buttons should also reset secondary bindings. Each per-row reset button is
 * mapped to its key mapping, and the footer reset-all button is kept in a set. beforePress checks
 * a button against both registrations and clears that mapping's secondary or every secondary.
 */
package com.soltedex;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.Button;

public final class SolteDexButtons {
   /**
    * Weak keys let a registered button be garbage-collected once its screen drops it, and the
    * synchronized wrapper guards concurrent access.
    */
   private static final Map<Button, KeyMapping> ROW_RESET_BUTTONS =
      Collections.synchronizedMap(new WeakHashMap<>());
   private static final Set<Button> RESET_ALL_BUTTONS =
      Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

   private SolteDexButtons() {
   }

   public static void registerRowResetButton(Button button, KeyMapping key) {
      ROW_RESET_BUTTONS.put(button, key);
   }

   public static void registerResetAllButton(Button button) {
      RESET_ALL_BUTTONS.add(button);
   }

   public static void beforePress(Button button) {
      KeyMapping key = ROW_RESET_BUTTONS.get(button);
      if (key != null) {
         SolteDexConfig.setSecondary(key, InputConstants.UNKNOWN);
      }

      if (RESET_ALL_BUTTONS.contains(button)) {
         SolteDexConfig.clearAll();
      }
   }
}
