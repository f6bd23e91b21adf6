package com.zenrarix.questslotmachine.spin;

import com.zenrarix.questslotmachine.Config;
import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.block.SlotMachineBlock;
import com.zenrarix.questslotmachine.network.OpenSlotMachinePayload;
import com.zenrarix.questslotmachine.network.PaytablePayload;
import com.zenrarix.questslotmachine.network.SpinResultPayload;
import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.registry.ModBlocks;
import com.zenrarix.questslotmachine.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The server side of the machine: decides a result, pays it out, and remembers who is standing at
 * which machine.
 *
 * <h2>How a pull works</h2>
 * <ol>
 *   <li>Do they have a free spin against a pool, or do they hold a token naming one?</li>
 *   <li>A token spin also needs them to be at the machine they opened.</li>
 *   <li>Roll a tier — except that past the pity threshold the run <em>must</em> be a lucky one
 *       where a lucky tier can pay, so the unlucky tiers are taken out of the draw rather than the
 *       draw being made again and again until it lands there.</li>
 *   <li>Roll a prize within the tier: a count within the entry's range, or a pricetag reward for a
 *       budget when pricetag is loaded.</li>
 * </ol>
 */
public final class SpinService {

    /**
     * Measured in game ticks and compared against the level's game time, so at 20 ticks a second
     * this is 36 ticks: under the 1.85 s the screen's last reel takes to land, so a press as the
     * reels stop is not dropped.
     */
    private static final long SPIN_COOLDOWN_TICKS = 36; // 1.8 seconds

    /** The machine each player opened, keyed by player; gone again when they log out. */
    private static final Map<UUID, BlockPos> MACHINES = new ConcurrentHashMap<>();
    /**
     * The game time before which further spin requests from a player are ignored. It is set only
     * after a spin succeeds, so a refusal never starts a cooldown.
     */
    private static final Map<UUID, Long> NEXT_SPIN = new ConcurrentHashMap<>();

    private SpinService() {}

    // -------------------------------------------------------------------- opening

    /** The player interacted with the block. */
    public static void openAtMachine(ServerPlayer player, BlockPos machine) {
        // Stored as an immutable copy so that a mutable position passed in cannot change later.
        MACHINES.put(player.getUUID(), machine.immutable());
        sendPaytable(player);
        PacketDistributor.sendToPlayer(player,
                new OpenSlotMachinePayload(credits(player).freeSpins().size(), true));
    }

    /** The player opened it from a quest reward. */
    public static void openFromQuest(ServerPlayer player) {
        sendPaytable(player);
        PacketDistributor.sendToPlayer(player,
                new OpenSlotMachinePayload(credits(player).freeSpins().size(), atMachine(player)));
    }

    /** Free spins are awarded, capped by the configured maximum. */
    public static void grantFreeSpins(ServerPlayer player, Identifier pool, int count) {
        player.setData(ModAttachments.CREDITS,
                credits(player).withFreeSpins(pool, count, Config.MAX_FREE_SPINS.get()));
    }

    public static SpinCredits credits(ServerPlayer player) {
        return player.getData(ModAttachments.CREDITS);
    }

    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        MACHINES.remove(event.getEntity().getUUID());
        NEXT_SPIN.remove(event.getEntity().getUUID());
    }

    // -------------------------------------------------------------------- spinning

    public static void handleSpinRequest(ServerPlayer player) {
        long now = player.level().getGameTime();
        Long next = NEXT_SPIN.get(player.getUUID());
        // Requests during the cooldown are dropped silently, with no refusal sent back.
        if (next != null && now < next) {
            return;
        }

        SpinCredits credits = credits(player);
        // Free spins are always used before any token. They run against the pool of the oldest
        // free spin.
        boolean free = !credits.freeSpins().isEmpty();
        TokenKind paying = null;
        Identifier poolId;
        if (free) {
            poolId = parse(credits.freeSpins().getFirst());
        } else {
            Optional<TokenKind> found = payingToken(player.getInventory());
            if (found.isEmpty()) {
                refuse(player, credits, "message.questslotmachine.no_credits");
                return;
            }
            // Only token spins need the machine. Free spins can be taken from anywhere.
            if (!atMachine(player)) {
                refuse(player, credits, "message.questslotmachine.need_machine");
                return;
            }
            paying = found.get();
            poolId = paying.pool();
        }

        RandomSource random = player.getRandom();
        // An unknown pool and a pool that cannot produce anything both end up as the same refusal.
        Optional<Roll> rolled = PoolManager.getOrDefault(poolId).flatMap(pool ->
                roll(pool, credits.sinceLucky(), random));
        if (rolled.isEmpty()) {
            // Nothing in the pool could be produced. Nothing was spent, so nothing is lost.
            refuse(player, credits, "message.questslotmachine.empty_pool");
            return;
        }
        Roll roll = rolled.get();
        QuestSlotMachine.LOGGER.debug("Slot spin by {} from {} ({}): {} {}",
                player.getName().getString(), poolId, free ? "free" : "token",
                roll.tier().getSerializedName(), roll.stack());

        // Spend before paying out.
        SpinCredits after = (free ? credits.withoutFirstFreeSpin() : credits).afterSpin(roll.tier());
        if (paying != null) {
            take(player.getInventory(), paying.item());
            if (paying.spins() > 1) { // a multi-spin token hands over the rest
                // The token pays for this spin, and the rest become free spins on its pool. A
                // 3-spin token gives this spin plus 2 free spins, still capped by the maximum.
                after = after.withFreeSpins(paying.pool(), paying.spins() - 1, Config.MAX_FREE_SPINS.get());
            }
        }
        player.setData(ModAttachments.CREDITS, after);
        NEXT_SPIN.put(player.getUUID(), now + SPIN_COOLDOWN_TICKS);
        // A free spin may be taken away from the machine, and then nothing is animated.
        if (atMachine(player)) {
            // Animate the machine they opened.
            SlotMachineBlock.pull(player.level(), MACHINES.get(player.getUUID()));
        }

        // Inventory.add shrinks the stack it is given as items move into slots. The copy keeps the
        // rolled count for the announcement and the result.
        ItemStack shown = roll.stack().copy();
        ItemStack given = roll.stack();
        // Whatever did not fit is dropped at the player rather than lost.
        if (!player.getInventory().add(given) && !given.isEmpty()) {
            player.drop(given, false);
        }

        if (roll.tier() == SpinTier.JACKPOT && Config.ANNOUNCE_JACKPOT.get()) {
            player.level().getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("message.questslotmachine.jackpot", player.getDisplayName(),
                            shown.getHoverName(), shown.getCount()).withStyle(ChatFormatting.GOLD), false);
        }

        // The reel symbols are picked after the outcome, only so that they show the tier already
        // decided.
        ReelSymbol[] line = ReelSymbol.lineFor(roll.tier(), random);
        PacketDistributor.sendToPlayer(player, new SpinResultPayload(true, roll.tier().ordinal(),
                line[0].ordinal(), line[1].ordinal(), line[2].ordinal(), shown,
                after.freeSpins().size(), ""));
        // Sent again because the free spins, the pity countdown, and possibly the pool have
        // changed.
        sendPaytable(player);
    }

    private static void refuse(ServerPlayer player, SpinCredits credits, String key) {
        PacketDistributor.sendToPlayer(player, SpinResultPayload.refused(credits.freeSpins().size(), key));
        sendPaytable(player);
    }

    // -------------------------------------------------------------------- paytable

    public static void sendPaytable(ServerPlayer player) {
        SpinCredits credits = credits(player);
        // Shows the pool the next spin would use, in the same order as a spin picks it: first free
        // spin, then the held token, then the configured token pool.
        Identifier poolId = credits.freeSpins().isEmpty()
                ? payingToken(player.getInventory()).map(TokenKind::pool)
                .orElseGet(() -> parse(Config.TOKEN_POOL.get()))
                : parse(credits.freeSpins().getFirst());

        List<PaytablePayload.Row> rows = new ArrayList<>();
        Optional<SlotPool> pool = PoolManager.getOrDefault(poolId);
        if (pool.isPresent()) {
            // Pricetag prizes are rolled against a budget, not listed, so the row shows the budget.
            boolean pricetag = ModList.get().isLoaded("pricetag");
            List<SlotPool.Tier> usable = new ArrayList<>();
            int total = 0;
            for (SlotPool.Tier tier : pool.get().tiers()) {
                // Uses the same test as produce: no weight, or no entries and no usable pricetag
                // budget, means the tier can never pay.
                if (tier.weight() <= 0 || (tier.entries().isEmpty()
                        && !(pricetag && tier.pricetagBudget() > 0))) {
                    continue; // rolling it would find nothing, so do not promise it
                }
                usable.add(tier);
                total += tier.weight();
            }
            for (SlotPool.Tier tier : usable) {
                List<ItemStack> items = new ArrayList<>();
                List<Integer> mins = new ArrayList<>();
                for (SlotPool.Entry entry : tier.entries()) {
                    // Clamped the same way as produce. A range of 0..0 shows as 1, and a max below
                    // min shows as min.
                    int lo = Math.max(1, entry.min());
                    items.add(new ItemStack(entry.item(), Math.max(lo, entry.max())));
                    mins.add(lo);
                }
                // Odds are per thousand over the usable tiers. Weights 70, 25 and 5 give 700, 250
                // and 50, and rounding may make the sum differ slightly from 1000.
                int odds = Math.round(tier.weight() * 1000f / total);
                rows.add(new PaytablePayload.Row(tier.tier().ordinal(), odds, items, mins,
                        tier.entries().isEmpty() ? tier.pricetagBudget() : 0L));
            }
            // Highest tier first, by ordinal, so the jackpot row leads.
            rows.sort((a, b) -> Integer.compare(b.tier(), a.tier()));
        }

        int pity = Config.PITY_SPINS.get();
        List<ItemStack> tokens = new ArrayList<>();
        for (TokenKind kind : tokenKinds()) {
            tokens.add(new ItemStack(kind.item()));
        }
        PacketDistributor.sendToPlayer(player, new PaytablePayload(poolId.toString(), rows,
                pity > 0 ? Math.max(0, pity - credits.sinceLucky()) : -1, tokens));
    }

    /**
     * Every token item that can pay for a spin: the pools' own tokens first, then the slot token,
     * which spins the configured token pool.
     */
    public static List<TokenKind> tokenKinds() {
        // A fresh list, so adding the slot token leaves the pool manager's list untouched.
        List<TokenKind> kinds = new ArrayList<>(PoolManager.poolTokens());
        kinds.add(new TokenKind(ModItems.SLOT_TOKEN.get(),
                parse(Config.TOKEN_POOL.get()), 1));
        return kinds;
    }

    /** The token carried, with where it spins. The first kind with one wins. */
    public static Optional<TokenKind> payingToken(Inventory inventory) {
        // The order decides who pays. A player holding both a pool token and the slot token spends
        // the pool token.
        for (TokenKind kind : tokenKinds()) {
            if (count(inventory, kind.item()) > 0) {
                return Optional.of(kind);
            }
        }
        return Optional.empty();
    }

    private static Identifier parse(String id) {
        Identifier parsed = Identifier.tryParse(id);
        return parsed != null ? parsed : PoolManager.DEFAULT;
    }

    private static boolean atMachine(ServerPlayer player) {
        BlockPos machine = MACHINES.get(player.getUUID());
        // The machine may have been broken or replaced since it was opened. The player must also
        // still be strictly within reach.
        return machine != null
                && player.level().getBlockState(machine).is(ModBlocks.SLOT_MACHINE.get())
                && player.blockPosition().closerThan(machine, Config.MACHINE_REACH.get());
    }

    public static int countTokens(Inventory inventory) {
        return count(inventory, ModItems.SLOT_TOKEN.get());
    }

    public static int count(Inventory inventory, Item item) {
        int total = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    private static void take(Inventory inventory, Item item) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(item)) {
                // Takes exactly one item, from the first slot that holds any.
                inventory.removeItem(i, 1);
                return;
            }
        }
    }

    // -------------------------------------------------------------------- rolling

    /** A rolled outcome: the tier and the prize drawn in it. */
    private record Roll(SpinTier tier, ItemStack stack) {}

    /**
     * Draw a tier and a prize for it. A tier that yields nothing is dropped and the draw is made
     * again among the rest.
     */
    private static Optional<Roll> roll(SlotPool pool, int sinceLucky, RandomSource random) {
        int pity = Config.PITY_SPINS.get();
        boolean pityDue = pity > 0 && sinceLucky >= pity;
        // Once pity is reached, only lucky tiers are drawn. If none of them can produce anything,
        // the draw is made again as if pity were not due.
        List<SlotPool.Tier> candidates = candidates(pool, pityDue);
        if (candidates.isEmpty()) {
            candidates = candidates(pool, false); // a pool with no lucky tiers cannot be pitied
        }
        while (!candidates.isEmpty()) {
            int total = 0;
            for (SlotPool.Tier tier : candidates) {
                total += tier.weight();
            }
            // The total is positive because candidates have only positive weights. With weights
            // 60, 30, 10 and a pick of 75: 75-60=15, then 15-30<0, so the second tier is chosen.
            int pick = random.nextInt(total);
            SlotPool.Tier chosen = candidates.getLast();
            for (SlotPool.Tier tier : candidates) {
                pick -= tier.weight();
                if (pick < 0) {
                    chosen = tier;
                    break;
                }
            }
            Optional<ItemStack> stack = produce(chosen, random);
            if (stack.isPresent()) {
                return Optional.of(new Roll(chosen.tier(), stack.get()));
            }
            // The list shrinks every time round, so the loop ends. The next draw uses only the
            // remaining weights.
            candidates.remove(chosen);
        }
        return pityDue ? roll(pool, 0, random) : Optional.empty();
    }

    private static List<SlotPool.Tier> candidates(SlotPool pool, boolean luckyOnly) {
        List<SlotPool.Tier> out = new ArrayList<>();
        for (SlotPool.Tier tier : pool.tiers()) {
            // Zero and negative weights are left out so the bound given to nextInt stays positive.
            if (tier.weight() > 0 && (!luckyOnly || tier.tier().isLucky())) {
                out.add(tier);
            }
        }
        return out;
    }

    /**
     * Pick an entry from one tier and a count within its range; a tier without entries falls back
     * to a pricetag reward for its budget.
     */
    private static Optional<ItemStack> produce(SlotPool.Tier tier, RandomSource random) {
        if (!tier.entries().isEmpty()) {
            // Every entry in a tier is equally likely.
            SlotPool.Entry entry = tier.entries().get(random.nextInt(tier.entries().size()));
            int lo = Math.max(1, entry.min());
            // Both bounds are inclusive.
            int count = Mth.nextInt(random, lo, Math.max(lo, entry.max()));
            return Optional.of(new ItemStack(entry.item(), count));
        }
        // Without pricetag loaded, a budget-only tier yields nothing, and roll drops it.
        if (tier.pricetagBudget() > 0 && ModList.get().isLoaded("pricetag")) {
            return PricetagRewards.pick(tier.pricetagBudget(), random);
        }
        return Optional.empty();
    }
}
