// Stand-in for the Minecraft client: it opens a real GLFW window on GLFW's null platform (no
// display needed), builds the options and runs the mods' client entrypoints, as the game starts.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
   private static Minecraft instance;
   public final Options options = new Options();
   public final Font font = new Font();
   private final Window window;

   public Minecraft() {
      GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
      if (!GLFW.glfwInit()) {
         throw new IllegalStateException("GLFW could not start");
      }
      GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
      this.window = new Window(GLFW.glfwCreateWindow(854, 480, "Minecraft", 0L, 0L));
      instance = this;
      FabricLoader.getInstance().runClientEntrypoints();
   }

   public static Minecraft getInstance() {
      return instance;
   }

   public Window getWindow() {
      return this.window;
   }
}
