// Stand-in for the game's GuiEventListener: what a screen passes clicks to.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
   boolean mouseClicked(MouseButtonEvent event, boolean doubleClick);
}
