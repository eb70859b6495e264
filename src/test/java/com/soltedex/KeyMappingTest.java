/*
 * Checks how secondaries behave in play, feeding input through KeyMapping.set and click just as
 * the stub's input handling does. It covers holding a mapping down, toggling a toggle mapping,
 * binding a mouse button and counting clicks. All mappings come from one client built once, and
 * every secondary is cleared before each test.
 */
package com.soltedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.soltedex.mixin.KeyBindingAccessor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ToggleKeyMapping;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// Presses and releases as the game's keyboard and mouse handling makes them.
class KeyMappingTest {
   /**
    * No primary in the options uses X, so X can reach a mapping only as a secondary.
    */
   private static final InputConstants.Key X = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_X);
   private static KeyMapping forward;
   private static KeyMapping jump;
   private static KeyMapping sneak;

   @BeforeAll
   static void startClient() {
      KeyMapping[] mappings = new Minecraft().options.keyMappings;
      forward = mappings[0];
      jump = mappings[1];
      sneak = mappings[2];
   }

   @BeforeEach
   void clearSecondaries() {
      SolteDexConfig.clearAll();
   }

   private static void press(InputConstants.Key key) {
      // This marks the key down first and then adds a click, in the same order the game's input
      // handling uses.
      KeyMapping.set(key, true);
      KeyMapping.click(key);
   }

   private static int clicks(KeyMapping mapping) {
      // This reads the click counter through the mod's accessor, since the stub keeps it private.
      return ((KeyBindingAccessor)mapping).soltedex$getTimesPressed();
   }

   @Test
   void secondaryHoldsTheMappingUntilReleasedTogglesAToggleMappingAndWorksAsAMouseButton() {
      InputConstants.Key z = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_Z);
      InputConstants.Key right = InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
      SolteDexConfig.setSecondary(forward, X);
      SolteDexConfig.setSecondary(sneak, z);
      SolteDexConfig.setSecondary(jump, right);
      press(X);
      assertTrue(forward.isDown());
      KeyMapping.set(X, false);
      assertFalse(forward.isDown());
      // Sneak is a toggle mapping, so a press flips it on and the release is ignored.
      press(z);
      KeyMapping.set(z, false);
      assertTrue(sneak.isDown());
      ((ToggleKeyMapping)sneak).needsToggle = false;
      press(z);
      KeyMapping.set(z, false);
      assertFalse(sneak.isDown());
      press(right);
      assertTrue(jump.isDown());
      KeyMapping.set(right, false);
      assertFalse(jump.isDown());
   }

   @Test
   void secondaryPressAddsOneClickAndASecondaryEqualToThePrimaryIsNotCountedTwice() {
      SolteDexConfig.setSecondary(forward, X);
      // Jump's secondary is the same key as its primary, space, so a single press matches it both
      // ways.
      SolteDexConfig.setSecondary(jump, jump.getDefaultKey());
      int forwardClicks = clicks(forward);
      int jumpClicks = clicks(jump);
      press(X);
      press(jump.getDefaultKey());
      assertEquals(forwardClicks + 1, clicks(forward));
      // One press of space must still add exactly one click, not two.
      assertEquals(jumpClicks + 1, clicks(jump));
   }
}
