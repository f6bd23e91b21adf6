// Stand-in for Minecraft's Items: the vanilla items that the mod, its default pool and the console name, registered with their English names.
package net.minecraft.world.item;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item COAL = register("coal", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item GOLD_NUGGET = register("gold_nugget", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item SWEET_BERRIES = register("sweet_berries", 64);
    public static final Item BELL = register("bell", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item DIRT = register("dirt", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item PIG_SPAWN_EGG = register("pig_spawn_egg", 64, SpawnEggItem::new);

    private Items() {
    }

    private static Item register(String path, int maxStackSize) {
        return register(path, maxStackSize, Item::new);
    }

    private static Item register(String path, int maxStackSize, Function<Item.Properties, Item> factory) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Item item = BuiltInRegistries.ITEM.register(id, factory.apply(new Item.Properties().setId(id).stacksTo(maxStackSize)));
        // Display names are built from the id in this stub, whereas Minecraft reads them from
        // language files.
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        Component.addTranslations(Map.of(item.getDescriptionId(), name.toString()));
        return item;
    }
}
