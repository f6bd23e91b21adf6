// Stand-in for Minecraft's CreativeModeTab: a tab of the creative inventory, with its title, icon and items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTab {
    private Component title;
    private Supplier<ItemStack> icon;
    private DisplayItemsGenerator displayItems;

    private CreativeModeTab() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The tab as the creative inventory shows it: its title, its icon and the items its generator hands out, in order. */
    public String describe() {
        List<String> items = new ArrayList<>();
        displayItems.accept(null, item -> items.add(item.getDefaultInstance().getHoverName().getString()));
        return title.getString() + " (icon " + icon.get().getHoverName().getString() + "): " + String.join(", ", items);
    }

    public interface Output {
        void accept(Item item);
    }

    public interface DisplayItemsGenerator {
        void accept(Object parameters, Output output);
    }

    public static final class Builder {
        private final CreativeModeTab tab = new CreativeModeTab();

        public Builder title(Component title) {
            tab.title = title;
            return this;
        }

        public Builder withTabsBefore(ResourceKey<CreativeModeTab> tab) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            tab.icon = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            tab.displayItems = generator;
            return this;
        }

        public CreativeModeTab build() {
            return tab;
        }
    }
}
