// Stand-in for Minecraft's Rarity: the name colour of an item.
package net.minecraft.world.item;

public enum Rarity {
    UNCOMMON
}
