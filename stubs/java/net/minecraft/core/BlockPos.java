// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos immutable() {
        return this;
    }

    /** Strictly closer than the distance, measured between the block corners. */
    public boolean closerThan(BlockPos other, double distance) {
        double dx = getX - other.getX, dy = getY - other.getY, dz = getZ - other.getZ;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    @Override
    public String toString() {
        return getX + " " + getY + " " + getZ;
    }
}
