// Stand-in for the game's NarratableEntry: what the narrator may read out.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
