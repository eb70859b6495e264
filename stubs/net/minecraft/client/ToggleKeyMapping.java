// Stand-in for the game's toggle mapping (sneak, sprint): each press flips it, unless set to hold.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class ToggleKeyMapping extends KeyMapping {
   public boolean needsToggle = true;

   public ToggleKeyMapping(String name, InputConstants.Type type, int code) {
      super(name, type, code);
   }

   @Override
   public void setDown(boolean down) {
      if (!this.needsToggle) {
         super.setDown(down);
      } else if (down) {
         super.setDown(!this.isDown());
      }
   }
}
