// Stand-in for the game's text formats: the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
   YELLOW,
   RED
}
