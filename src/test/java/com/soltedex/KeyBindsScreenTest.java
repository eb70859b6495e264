/*
 * Drives the Key Binds screen as a user would, with clicks at button coordinates and key presses,
 * then reads back what it drew from the recording graphics stub. Each test clears every secondary
 * and opens a fresh screen. draw runs after each input, so the recorded texts and fills always
 * reflect the latest state. A secondary's label is found by matching a drawn text to that button's
 * exact position. Fills are the conflict markers drawn beside a row's primary button.
 */
package com.soltedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// Rows: 0 forward (W), 1 jump (space), 2 sneak, 3 attack (left mouse button).
class KeyBindsScreenTest {
   /**
    * A relative path, so it is the same file the mod writes under the working directory's config
    * folder.
    */
   private static final Path FILE = Path.of("config", "soltedex.json");
   /**
    * One client serves all tests, because building it opens a GLFW window and runs the mod's
    * entrypoints.
    */
   private static Minecraft client;
   private KeyBindsScreen screen;
   private GuiGraphicsExtractor graphics;

   @BeforeAll
   static void startClient() {
      client = new Minecraft();
   }

   @BeforeEach
   void openScreen() {
      // Secondaries are static state, so without this a binding made in one test would leak into
      // the next.
      SolteDexConfig.clearAll();
      this.screen = new KeyBindsScreen(client.options);
      // This draws once up front, so graphics holds texts before any assertion reads them.
      this.draw();
   }

   private void draw() {
      // A new extractor each time, so texts and fills from earlier frames are not counted again.
      this.graphics = new GuiGraphicsExtractor();
      this.screen.extractRenderState(this.graphics, 0, 0, 0);
   }

   // A row's widgets are its primary, secondary and reset buttons; the footer's reset-all is last.
   private Button button(int row, int column) {
      // Row 1, column 1 is child 4, the jump's secondary. Row 4, column 0 is child 12, which is
      // the footer's reset-all after the four rows.
      return (Button)this.screen.children().get(row * 3 + column);
   }

   private void click(Button button, int mouseButton) {
      // This clicks the button's top-left corner, which the Button stub counts as inside because
      // its lower bounds are inclusive.
      this.screen.mouseClicked(new MouseButtonEvent(button.getX(), button.getY(), mouseButton), false);
      this.draw();
   }

   private void bindSecondary(int row, int key) {
      this.click(this.button(row, 1), GLFW.GLFW_MOUSE_BUTTON_LEFT);
      // The key goes to the screen, which is capturing for the row whose secondary was just
      // clicked.
      this.screen.keyPressed(new KeyEvent(key));
      this.draw();
   }

   private Component secondaryShown(int row) {
      Button secondary = this.button(row, 1);
      // Throws if nothing was drawn at the secondary's position.
      return this.graphics.texts.stream()
         .filter(text -> text.x() == secondary.getX() && text.y() == secondary.getY())
         .findFirst().orElseThrow().text();
   }

   @Test
   void rowShowsUnboundThenTheKeyInRedOnConflictAndThePromptWhileCapturing() {
      assertEquals("Not bound", this.secondaryShown(1).getString());
      // Clicking the secondary starts capture, and the label switches to the yellow prompt.
      this.click(this.button(1, 1), GLFW.GLFW_MOUSE_BUTTON_LEFT);
      assertEquals("> Secondary <", this.secondaryShown(1).getString());
      assertEquals(ChatFormatting.YELLOW, this.secondaryShown(1).getStyle());

      this.screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_X));
      this.draw();
      assertEquals("X", this.secondaryShown(1).getString());
      // A null style means the label is drawn uncoloured, because no other mapping uses X.
      assertNull(this.secondaryShown(1).getStyle());
      assertTrue(this.graphics.fills.isEmpty());

      // W is forward's primary, so jump's secondary now conflicts. The label turns red, and one
      // fill appears 6 pixels left of the jump row's primary button.
      this.bindSecondary(1, GLFW.GLFW_KEY_W);
      assertEquals(ChatFormatting.RED, this.secondaryShown(1).getStyle());
      assertEquals(1, this.graphics.fills.size());
      assertEquals(this.button(1, 0).getX() - 6, this.graphics.fills.get(0)[0]);
   }

   @Test
   void bindingAKeySavesItRefreshesEveryRowAndEscapeClearsIt() throws Exception {
      this.bindSecondary(0, GLFW.GLFW_KEY_X);
      this.bindSecondary(1, GLFW.GLFW_KEY_X);
      // The file maps the mapping's name to the key's name.
      assertTrue(Files.readString(FILE).contains("\"key.jump\": \"key.keyboard.x\""));
      assertEquals(ChatFormatting.RED, this.secondaryShown(0).getStyle());
      // Both rows share X as a secondary, so each gets its own conflict fill.
      assertEquals(2, this.graphics.fills.size());
      // Binding a secondary must leave the primary key untouched.
      assertTrue(client.options.keyMappings[1].isDefault());

      // Escape while capturing unbinds the secondary instead of binding escape. That also clears
      // forward's conflict and removes jump's entry from the file.
      this.bindSecondary(1, GLFW.GLFW_KEY_ESCAPE);
      assertEquals("Not bound", this.secondaryShown(1).getString());
      assertNull(this.secondaryShown(0).getStyle());
      assertFalse(Files.readString(FILE).contains("key.jump"));
   }

   @Test
   void clickingAMouseButtonWhileCapturingBindsIt() {
      this.click(this.button(1, 1), GLFW.GLFW_MOUSE_BUTTON_LEFT);
      // The right-click lands on forward's primary button but binds RIGHT as jump's secondary.
      // selectedKey staying null shows it did not start a primary capture for forward.
      this.click(this.button(0, 0), GLFW.GLFW_MOUSE_BUTTON_RIGHT);
      assertEquals("RIGHT", this.secondaryShown(1).getString());
      assertNull(this.screen.selectedKey);
   }

   @Test
   void rowResetClearsOnlyThatRowsSecondary() {
      this.bindSecondary(0, GLFW.GLFW_KEY_X);
      this.bindSecondary(1, GLFW.GLFW_KEY_Z);
      Button reset = this.button(1, 2);
      // The row reset is active because the row has a secondary, even though its primary is still
      // the default.
      assertTrue(reset.active);
      this.click(reset, GLFW.GLFW_MOUSE_BUTTON_LEFT);
      assertEquals("Not bound", this.secondaryShown(1).getString());
      assertEquals("X", this.secondaryShown(0).getString());
      assertFalse(reset.active);
   }

   @Test
   void resetAllClearsEverySecondaryAndSavesTheFile() throws Exception {
      // Reset-all starts inactive with no secondaries bound. Row 3 is attack, whose primary is a
      // mouse button.
      Button resetAll = this.button(4, 0);
      assertFalse(resetAll.active);
      this.bindSecondary(0, GLFW.GLFW_KEY_X);
      this.bindSecondary(3, GLFW.GLFW_KEY_Z);
      assertTrue(resetAll.active);
      this.click(resetAll, GLFW.GLFW_MOUSE_BUTTON_LEFT);
      assertFalse(SolteDexConfig.hasAnySecondary());
      assertEquals("Not bound", this.secondaryShown(3).getString());
      // After reset-all, the file still exists, holding an empty bindings object with two-space
      // indentation.
      assertEquals("{\n  \"bindings\": {}\n}", Files.readString(FILE));
   }
}
