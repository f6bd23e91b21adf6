/*
 * Registers the Slot Token item, which stacks to 64 and has uncommon rarity.
 */
package com.zenrarix.questslotmachine.registry;

import com.zenrarix.questslotmachine.QuestSlotMachine;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(QuestSlotMachine.MODID);

    /**
     * PoolManager refuses any pool that names this item as its own token, so this item's spins are
     * always routed through the config's tokenPool.
     */
    public static final DeferredItem<Item> SLOT_TOKEN = ITEMS.registerItem("slot_token", Item::new,
            props -> props.stacksTo(64).rarity(Rarity.UNCOMMON));

    private ModItems() {
    }
}
