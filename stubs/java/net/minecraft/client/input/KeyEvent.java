// Stand-in for Minecraft's KeyEvent: a key press with GLFW key code, scancode and modifiers.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isEscape() {
        return key == InputConstants.KEY_ESCAPE;
    }
}
