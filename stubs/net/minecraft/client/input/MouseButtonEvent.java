// Stand-in for the game's mouse click event: the pointer position and the GLFW button number.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
