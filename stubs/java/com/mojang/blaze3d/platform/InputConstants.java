// Stand-in for Blaze3D's InputConstants: the GLFW key codes the mod uses.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_P = 80;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;

    private InputConstants() {
    }
}
