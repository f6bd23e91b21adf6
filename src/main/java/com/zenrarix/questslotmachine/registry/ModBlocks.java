/*
 * Holds two deferred registers under the mod id, one for blocks and one for items, and fills each
 * with the slot machine. The item wraps the registered block.
 */
package com.zenrarix.questslotmachine.registry;

import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.block.SlotMachineBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The slot machine block and its item, which uses the block's description id.
 */
public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(QuestSlotMachine.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(QuestSlotMachine.MODID);

    /**
     * Hardness is 3.0 and blast resistance is 6.0. noOcclusion stops the block from hiding
     * neighbouring faces, since its model is not a full cube. PushReaction.BLOCK stops pistons
     * from moving it, and every state gives light level 7.
     */
    public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE = BLOCKS.registerBlock("slot_machine",
            SlotMachineBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(3.0F, 6.0F)
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK)
                    .lightLevel(state -> 7));

    /**
     * SLOT_MACHINE.get() runs only when the item factory is called at item registration, which
     * comes after blocks are registered. useBlockDescriptionPrefix makes the item use the block's
     * translation key.
     */
    public static final DeferredItem<Item> SLOT_MACHINE_ITEM = ITEMS.registerItem("slot_machine",
            props -> new BlockItem(SLOT_MACHINE.get(), props), props -> props.useBlockDescriptionPrefix());

    private ModBlocks() {
    }
}
