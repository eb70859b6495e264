// Stand-in for the game's toggle mapping (sneak, sprint): each press flips it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class ToggleKeyMapping extends KeyMapping {
   public ToggleKeyMapping(String name, InputConstants.Type type, int code) {
      super(name, type, code);
   }

   @Override
   public void setDown(boolean down) {
      if (down) {
         super.setDown(!this.isDown());
      }
   }
}
