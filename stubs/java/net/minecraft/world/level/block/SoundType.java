// Stand-in for Minecraft's SoundType: the sounds a block makes when stepped on or broken.
package net.minecraft.world.level.block;

public enum SoundType {
    METAL
}
