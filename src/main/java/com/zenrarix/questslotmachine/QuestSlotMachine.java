/*
 * Mod entry point. The constructor attaches the deferred registries for blocks, items, attachment
 * types and the creative tab to the mod event bus. It adds the network listener and the common
 * config, then registers listeners on the game bus for commands, pool reloading and logout. The
 * FTB Quests reward type is registered only when that mod is loaded, so the block, the tokens and
 * the command also work without it.
 */
package com.zenrarix.questslotmachine;

import com.zenrarix.questslotmachine.command.SlotCommands;
import com.zenrarix.questslotmachine.ftbquests.SlotSpinReward;
import com.zenrarix.questslotmachine.network.ModNetworking;
import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.registry.ModBlocks;
import com.zenrarix.questslotmachine.registry.ModItems;
import com.zenrarix.questslotmachine.spin.PoolManager;
import com.zenrarix.questslotmachine.spin.SpinService;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * A quest-driven slot machine.
 *
 * <p>Every line of code that touches FTB Quests is isolated behind
 * {@link #registerQuestReward()}, so the mod loads with or without it.
 */
@Mod(QuestSlotMachine.MODID)
public class QuestSlotMachine {
    public static final String MODID = "questslotmachine";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The tab comes after the spawn eggs tab and uses the slot token as its icon. It lists the
     * slot machine block item and then the token, and its suppliers look up the items lazily,
     * after registration has run.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.questslotmachine"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> ModItems.SLOT_TOKEN.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        output.accept(ModBlocks.SLOT_MACHINE_ITEM.get());
                        output.accept(ModItems.SLOT_TOKEN.get());
                    })
                    .build());

    /**
     * NeoForge passes in the mod event bus and container. Each DeferredRegister has to be attached
     * here, during construction, or its entries never reach the game registries.
     */
    public QuestSlotMachine(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Payload registration runs later: ModNetworking.register gets the event when the mod bus
        // fires it.
        modEventBus.addListener(ModNetworking::register);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Game bus listeners.
        NeoForge.EVENT_BUS.addListener(SlotCommands::register);
        NeoForge.EVENT_BUS.addListener(PoolManager::onAddReloadListeners);
        NeoForge.EVENT_BUS.addListener(SpinService::onLoggedOut);

        // Because the call sits inside this branch, SlotSpinReward and the FTB Quests classes it
        // uses are only reached when FTB Quests is present.
        if (ModList.get().isLoaded("ftbquests")) {
            registerQuestReward();
        } else {
            LOGGER.info("FTB Quests is not installed: no Slot Machine Spin reward. The machine, the tokens and /slotmachine give work as usual.");
        }
    }

    /**
     * Registers the FTB Quests reward type. Only reached when FTB Quests is loaded.
     */
    private static void registerQuestReward() {
        // Catching Throwable instead of Exception also covers linkage errors such as
        // NoClassDefFoundError. A failed registration is logged and the mod keeps loading.
        try {
            SlotSpinReward.register();
        } catch (Throwable error) {
            LOGGER.error("FTB Quests is installed but the Slot Machine Spin reward could not be registered. " +
                    "The machine, the tokens and /slotmachine give still work.", error);
        }
    }

    /**
     * Builds an identifier in this mod's namespace; for example, id("slot_spin") gives
     * questslotmachine:slot_spin.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
