// Stand-in for the game's KeyMapping: a named action bound to a key, held down and clicked by the
// game's keyboard and mouse handling through set, click and setAll.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
   private static final List<KeyMapping> ALL = new ArrayList<>();
   private final String name;
   private final InputConstants.Key defaultKey;
   private InputConstants.Key key;
   private int clickCount;
   private boolean isDown;

   public KeyMapping(String name, InputConstants.Type type, int code) {
      this.name = name;
      this.defaultKey = type.getOrCreate(code);
      this.key = this.defaultKey;
      ALL.add(this);
   }

   public static void set(InputConstants.Key key, boolean down) {
      for (KeyMapping mapping : ALL) {
         if (mapping.key.equals(key)) {
            mapping.setDown(down);
         }
      }
   }

   public static void click(InputConstants.Key key) {
      for (KeyMapping mapping : ALL) {
         if (mapping.key.equals(key)) {
            mapping.clickCount++;
         }
      }
   }

   // Re-reads every keyboard mapping from the window, as the game does when a screen closes.
   public static void setAll() {
      for (KeyMapping mapping : ALL) {
         if (mapping.key.getType() == InputConstants.Type.KEYSYM && !mapping.key.equals(InputConstants.UNKNOWN)) {
            mapping.setDown(InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), mapping.key.getValue()));
         }
      }
   }

   public String getName() {
      return this.name;
   }

   public boolean isDown() {
      return this.isDown;
   }

   public void setDown(boolean down) {
      this.isDown = down;
   }

   public InputConstants.Key getDefaultKey() {
      return this.defaultKey;
   }

   public void setKey(InputConstants.Key key) {
      this.key = key;
   }

   public boolean isDefault() {
      return this.key.equals(this.defaultKey);
   }

   public boolean same(KeyMapping other) {
      return !this.key.equals(InputConstants.UNKNOWN) && this.key.equals(other.key);
   }

   public Component getTranslatedKeyMessage() {
      return this.key.getDisplayName();
   }
}
