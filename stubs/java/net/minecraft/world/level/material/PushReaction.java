// Stand-in for Minecraft's PushReaction: how a block takes being pushed by a piston.
package net.minecraft.world.level.material;

public enum PushReaction {
    BLOCK
}
