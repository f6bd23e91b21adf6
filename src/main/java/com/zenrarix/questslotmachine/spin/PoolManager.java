package com.zenrarix.questslotmachine.spin;

import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;

/**
 * Loads the reward pools from the {@code slot_pools} data folder. A pool may name its own {@code token} item that spends on it;
 * pools without one work off the config's {@code tokenPool}.
 */
public final class PoolManager extends SimpleJsonResourceReloadListener<SlotPool> {
    public static final Identifier DEFAULT = QuestSlotMachine.id("default");

    /**
     * Each reload swaps in new immutable collections through these volatile fields. A reader
     * always sees either the whole old set or the whole new one.
     */
    private static volatile Map<Identifier, SlotPool> pools = Map.of();
    private static volatile List<TokenKind> poolTokens = List.of();

    private PoolManager() {
        super(SlotPool.CODEC, FileToIdConverter.json("slot_pools"));
    }

    public static void onAddReloadListeners(AddServerReloadListenersEvent event) {
        event.addListener(QuestSlotMachine.id("slot_pools"), new PoolManager());
    }

    @Override
    protected void apply(Map<Identifier, SlotPool> prepared, ResourceManager manager, ProfilerFiller profiler) {
        // The map is copied so that later changes to the prepared map cannot reach readers.
        pools = Map.copyOf(prepared);
        List<TokenKind> tokens = new ArrayList<>();
        Set<Item> taken = new HashSet<>();
        // Pools are walked in sorted id order, so a contested token always goes to the lowest pool
        // id. Example: if "a:x" and "b:x" both name the same item, "a:x" keeps it and "b:x" is
        // warned and ignored.
        for (Map.Entry<Identifier, SlotPool> entry : new TreeMap<>(prepared).entrySet()) {
            if (entry.getValue().token().isEmpty()) {
                continue;
            }
            Item item = entry.getValue().token().get().value();
            // The Slot Token is never claimed by a pool, even when it is the only pool naming it.
            if (item == ModItems.SLOT_TOKEN.get()) {
                QuestSlotMachine.LOGGER.warn(
                        "Slot pool {} names the Slot Token as its token; the config's tokenPool decides that one", entry.getKey());
                continue;
            }
            // add returns false when an earlier pool in id order already holds this item.
            if (!taken.add(item)) {
                QuestSlotMachine.LOGGER.warn("Slot pool {} names {}, already the token of another pool; ignored",
                        entry.getKey(), BuiltInRegistries.ITEM.getKey(item));
                continue;
            }
            tokens.add(new TokenKind(item, entry.getKey(), entry.getValue().spinsPerToken()));
        }
        poolTokens = List.copyOf(tokens);
        QuestSlotMachine.LOGGER.info("Loaded {} slot machine reward pools, {} with a token of their own", pools.size(),
                tokens.size());
    }

    /** The pool with this id, or empty if it doesn't exist. */
    public static Optional<SlotPool> get(Identifier id) {
        return Optional.ofNullable(pools.get(id));
    }

    /**
     * A pool by id, falling back to {@link #DEFAULT} with a warning when it doesn't exist.
     */
    public static Optional<SlotPool> getOrDefault(Identifier id) {
        // A warning is logged on every call with an unknown id. The result is empty only when
        // neither the id nor DEFAULT is loaded.
        SlotPool pool = pools.get(id);
        if (pool == null) {
            QuestSlotMachine.LOGGER.warn("Slot pool {} does not exist, using {}", id, DEFAULT);
            pool = pools.get(DEFAULT);
        }
        return Optional.ofNullable(pool);
    }

    public static Set<Identifier> ids() {
        // These are the keys of an unmodifiable map, so callers cannot change the loaded pools
        // through this set.
        return pools.keySet();
    }

    /**
     * The pool-owned credit items, in pool id order. A pool whose token is the Slot Token itself, or an item another pool already
     * took, is left out.
     */
    public static List<TokenKind> poolTokens() {
        return poolTokens;
    }
}
