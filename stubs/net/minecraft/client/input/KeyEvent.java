// Stand-in for the game's key press event: the GLFW key code.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key) {
   public boolean isEscape() {
      return this.key == GLFW.GLFW_KEY_ESCAPE;
   }
}
