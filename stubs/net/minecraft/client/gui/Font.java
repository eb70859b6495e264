// Stand-in for the game's font, which only the renderer uses.
package net.minecraft.client.gui;

public class Font {
}
