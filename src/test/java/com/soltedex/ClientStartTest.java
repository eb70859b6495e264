/*
 * Checks that building a client loads secondaries from config/soltedex.json. A saved right-button
 * binding for jump should show on the jump row. A file cut off mid-object, or one that binds
 * key.keyboard.none, should leave no secondary at all.
 */
package com.soltedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClientStartTest {
   @Test
   void savedSecondariesLoadAtClientStartAndAMalformedFileLeavesNone() throws Exception {
      Path file = Path.of("config", "soltedex.json");
      Files.createDirectories(file.getParent());
      Files.writeString(file, "{\"bindings\": {\"key.jump\": \"key.mouse.right\"}}");
      // The Minecraft stub runs the client entrypoints in its constructor, so each new client
      // reads the file as it stands at that moment.
      Minecraft client = new Minecraft();
      // keyMappings[1] is key.jump, and the stub gives the right mouse button the display name
      // RIGHT.
      assertEquals("RIGHT", SolteDexUi.secondaryButtonMessage(client.options.keyMappings[1]).getString());

      Files.writeString(file, "{\"bindings\": ");
      new Minecraft();
      // The right-button binding loaded earlier must be dropped when the file no longer parses,
      // not carried over.
      assertFalse(SolteDexConfig.hasAnySecondary());
      Files.writeString(file, "{\"bindings\": {\"key.jump\": \"key.keyboard.none\"}}");
      new Minecraft();
      assertFalse(SolteDexConfig.hasAnySecondary());
   }
}
