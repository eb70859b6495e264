// Stand-in for the game's options: a few vanilla-like key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
   /**
    * This stub has only four mappings, where the game's options hold dozens.
    */
   public final KeyMapping[] keyMappings = {
      new KeyMapping("key.forward", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W),
      new KeyMapping("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE),
      new ToggleKeyMapping("key.sneak", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT),
      new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT)
   };
}
