package com.soltedex;

import com.mojang.blaze3d.platform.InputConstants;
import com.soltedex.mixin.KeyBindingAccessor;

import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

// Plays the game's part: starts the client with the mod, binds X as the jump's secondary on the Key
// Binds screen as a user would, then presses and releases X in game.
public final class SolteDexExample {
   public static void main(String[] args) {
      Minecraft client = new Minecraft();
      KeyMapping jump = client.options.keyMappings[1];
      KeyBindsScreen screen = new KeyBindsScreen(client.options);
      print(screen);
      Button secondary = (Button)screen.children().get(4);
      screen.mouseClicked(new MouseButtonEvent(secondary.getX(), secondary.getY(), 0), false);
      screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_X));
      print(screen);
      InputConstants.Key x = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_X);
      KeyMapping.set(x, true);
      KeyMapping.click(x);
      System.out.println("X pressed: jump down " + jump.isDown() + ", clicks " + ((KeyBindingAccessor)jump).soltedex$getTimesPressed());
      KeyMapping.set(x, false);
      System.out.println("X released: jump down " + jump.isDown());
   }

   // One line a row: what is drawn on it, left to right.
   private static void print(KeyBindsScreen screen) {
      GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
      screen.extractRenderState(graphics, 0, 0, 0);
      graphics.texts.stream().sorted((a, b) -> a.x() - b.x())
         .collect(Collectors.groupingBy(text -> Math.round(text.y() / 24f), TreeMap::new, Collectors.mapping(text -> text.text().getString(), Collectors.joining(" | "))))
         .values().forEach(System.out::println);
      System.out.println();
   }
}
