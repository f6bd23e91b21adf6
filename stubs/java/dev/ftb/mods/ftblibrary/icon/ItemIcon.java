// Stand-in for FTB Library's ItemIcon: an icon showing an item.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.world.item.Item;

public record ItemIcon(Item item) implements Icon<ItemIcon> {
    public static ItemIcon ofItem(Item item) {
        return new ItemIcon(item);
    }

    @Override
    public String toString() {
        return item.getDefaultInstance().getHoverName().getString();
    }
}
