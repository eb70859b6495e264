// Stand-in for Minecraft's window: the handle of a real GLFW window that the stand-in client opens.
package com.mojang.blaze3d.platform;

public record Window(long handle) {
}
