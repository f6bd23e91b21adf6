// Stand-in for Minecraft's Item: an item type with its id, name key and stack size.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Item {
    /** Decodes an item id; an unknown id fails. */
    public static final Codec<Holder<Item>> CODEC = Codec.STRING.xmap(id -> {
        Item item = BuiltInRegistries.ITEM.get(Identifier.parse(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item: " + id);
        }
        return Holder.direct(item);
    }, holder -> BuiltInRegistries.ITEM.getKey(holder.value()).toString());

    private final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + properties.id.getNamespace() + "." + properties.id.getPath();
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private Identifier id;
        private int maxStackSize = 64;
        private boolean blockPrefix;

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            // Rarity is ignored in this stub, whereas Minecraft's item keeps it for its name
            // colour.
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }
    }
}
