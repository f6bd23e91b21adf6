/*
 * Runs the client side of a slot-machine round and draws the machine. Pressing the button, the
 * lever, Space or Enter sends a spin request; onResult takes the reply and sets each reel a target
 * cell on its strip. Every render frame, advance moves the state one step: the reels spin at a
 * fixed speed while WAITING, ease to their targets while STOPPING, then SHOWING plays sounds and
 * drops coins. The draw methods only read the shared state (phase, reel offsets, result tier,
 * prize, tick age), so the overlaid prize list uses the same state and blocks spinning while it is
 * open.
 */
package com.zenrarix.questslotmachine.client;

import com.zenrarix.questslotmachine.network.PaytablePayload;
import com.zenrarix.questslotmachine.network.SpinRequestPayload;
import com.zenrarix.questslotmachine.network.SpinResultPayload;
import com.zenrarix.questslotmachine.registry.ModItems;
import com.zenrarix.questslotmachine.spin.ReelSymbol;
import com.zenrarix.questslotmachine.spin.SpinService;
import com.zenrarix.questslotmachine.spin.SpinTier;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * The slot machine screen. The server rolls the spin and returns a result;
 * the client animates the reels toward it.
 */
public class SlotMachineScreen extends Screen {
    /**
     * Panel size in GUI pixels. init centres this box, and every hit test and draw call is
     * measured from left and top.
     */
    private static final int W = 240;
    private static final int H = 232;

    /**
     * The reel window is inset 22 px on each side, so it is 196 px wide. The three reels take 4 +
     * 3*58 + 2*7 = 192 px of that.
     */
    private static final int WINDOW_X = 22;
    private static final int WINDOW_Y = 52;
    private static final int WINDOW_H = 84;
    private static final int REEL_W = 58;
    private static final int REEL_GAP = 7;
    /**
     * The vertical distance between symbol centres. An 84 px window shows exactly three cells: the
     * payline cell and one above and one below it.
     */
    private static final int SYMBOL_H = 28;
    /**
     * At this speed a reel moves one cell every 50 ms, or 20 cells per second.
     */
    private static final float SPIN_SPEED = 0.02F; // cells per millisecond while waiting

    /** Time each reel takes to come to rest once the result has arrived. */
    private static final long[] STOP_MS = {950, 1400, 1850};
    /**
     * If no result arrives within this many milliseconds of the request, advance puts the screen
     * back to IDLE.
     */
    private static final long TIMEOUT_MS = 5000;

    /**
     * The repeating symbol cycle for each reel, 12 cells long. Offsets are mapped into it with
     * floorMod, so they can grow without limit. onResult searches forward through a strip for the
     * symbol the server sent, so each strip must contain every symbol that can be returned.
     */
    private static final ReelSymbol[][] STRIPS = {
            {ReelSymbol.SEVEN, ReelSymbol.BERRY, ReelSymbol.BELL, ReelSymbol.DIAMOND, ReelSymbol.APPLE, ReelSymbol.BAR,
                    ReelSymbol.BERRY, ReelSymbol.BELL, ReelSymbol.APPLE, ReelSymbol.DIAMOND, ReelSymbol.BERRY, ReelSymbol.BAR},
            {ReelSymbol.BELL, ReelSymbol.APPLE, ReelSymbol.SEVEN, ReelSymbol.BERRY, ReelSymbol.BAR, ReelSymbol.DIAMOND,
                    ReelSymbol.APPLE, ReelSymbol.BERRY, ReelSymbol.BELL, ReelSymbol.BAR, ReelSymbol.DIAMOND, ReelSymbol.APPLE},
            {ReelSymbol.APPLE, ReelSymbol.BAR, ReelSymbol.BERRY, ReelSymbol.BELL, ReelSymbol.SEVEN, ReelSymbol.DIAMOND,
                    ReelSymbol.BERRY, ReelSymbol.APPLE, ReelSymbol.BAR, ReelSymbol.BELL, ReelSymbol.BERRY, ReelSymbol.DIAMOND}
    };

    /**
     * The ARGB gold shades from highlight down to dark. All have full alpha.
     */
    private static final int GOLD_HI = 0xFFFFE480;
    private static final int GOLD = 0xFFE8B23A;
    private static final int GOLD_LO = 0xFF9E681C;
    private static final int GOLD_DK = 0xFF6E4612;
    private static final int MAROON = 0xFF3A1210;
    private static final int RED = 0xFFD8322A;
    private static final int CREAM = 0xFFF6E7C1;

    /**
     * A spin moves IDLE to WAITING to STOPPING to SHOWING. A failed result or a timeout goes back
     * to IDLE. SHOWING lasts until the next spin.
     */
    private enum Phase { IDLE, WAITING, STOPPING, SHOWING }

    /**
     * The top-left corner of the panel, set in init.
     */
    private int left;
    private int top;

    /**
     * Set by the constructor, updateCredits and onResult. canSpin combines them with the token
     * count.
     */
    private int freeSpins;
    private boolean atMachine;

    /**
     * phaseStart is the time in milliseconds when the current phase began. It drives the timeout,
     * the reel easing and the lever animation.
     */
    private Phase phase = Phase.IDLE;
    private long phaseStart;
    /**
     * The time of the last advance call, used to measure the frame delta.
     */
    private long lastFrame = Util.getMillis();
    /**
     * The position of each reel in cells. Cell k sits on the payline when the offset equals k, and
     * a rising offset moves the strip downward. The 0, 4 and 8 start values stagger the reels so
     * they do not show the same row.
     */
    private final float[] offset = {0, 4, 8};
    /**
     * The start and end offsets that each reel eases between during STOPPING.
     */
    private final float[] from = new float[3];
    private final float[] to = new float[3];
    /**
     * Marks reels that have reached their target and played their stop thud, so the thud plays
     * only once.
     */
    private final boolean[] landed = new boolean[3];
    /**
     * The last whole cell of reel 2 that played a tick sound.
     */
    private int lastTickCell;

    /**
     * Null while a request is in flight, after a failure, or before the first spin. The drawing
     * code checks for null before using it.
     */
    private SpinTier resultTier;
    private ItemStack prize = ItemStack.EMPTY;
    /**
     * The server's error text. It is shown only while the phase is IDLE.
     */
    private Component message;
    /**
     * Counts client ticks. The bulbs, payline, sign and scroll arrows derive their blink rates
     * from it.
     */
    private int age;

    // Prize list
    private boolean showPaytable;
    /**
     * paytableScroll is in pixels. The maximum is recomputed by drawPaytable each frame, so
     * mouseScrolled clamps against the height of the last drawn frame.
     */
    private int paytableScroll;
    private int paytableMaxScroll;

    /**
     * A celebration particle. Its position is in screen pixels and its velocity in pixels per
     * second; advance integrates both.
     */
    private static final class Coin {
        final ItemStack stack;
        float x;
        float y;
        float vx;
        float vy;

        Coin(ItemStack stack) {
            this.stack = stack;
        }
    }
    /**
     * Cleared at the start of each spin. A coin is removed once it has fallen below the screen.
     */
    private final List<Coin> coins = new ArrayList<>();

    /**
     * Stacks drawn as reel symbols and as coins. They are built once per screen and never changed.
     */
    private final ItemStack diamond = new ItemStack(Items.DIAMOND);
    private final ItemStack bell = new ItemStack(Items.BELL);
    private final ItemStack apple = new ItemStack(Items.GOLDEN_APPLE);
    private final ItemStack berry = new ItemStack(Items.SWEET_BERRIES);
    private final ItemStack nugget = new ItemStack(Items.GOLD_NUGGET);
    private final ItemStack ingot = new ItemStack(Items.GOLD_INGOT);

    public SlotMachineScreen(int freeSpins, boolean atMachine) {
        super(Component.translatable("block.questslotmachine.slot_machine"));
        this.freeSpins = freeSpins;
        this.atMachine = atMachine;
    }

    /**
     * atMachine can only switch on here: once true, it stays true for the life of this screen,
     * while freeSpins is simply replaced.
     */
    public void updateCredits(int freeSpins, boolean atMachine) {
        this.freeSpins = freeSpins;
        this.atMachine = this.atMachine || atMachine;
    }

    @Override
    protected void init() {
        // Integer division centres the panel. On a screen narrower than W, left becomes negative
        // and the panel overflows both edges.
        this.left = (this.width - W) / 2;
        this.top = (this.height - H) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running in single-player while the machine is open.
        return false;
    }

    @Override
    public void tick() {
        // Tick-rate timer for the blink effects; the reel motion uses wall-clock milliseconds
        // instead.
        this.age++;
    }

    /**
     * Picks the token kind shown and counted. It returns the first kind, in paytable order, that
     * the player holds at least one of. If none is held, or there is no player, it returns the
     * last kind. For example, with kinds [A, B], a player holding only B gets B, and a player
     * holding neither also gets B.
     */
    private ItemStack payingToken() {
        PaytablePayload table = ClientHooks.latestPaytable();
        // Until a paytable with tokens has arrived, the only kind is the mod's own slot token.
        List<ItemStack> kinds = table != null && !table.tokens().isEmpty()
                ? table.tokens()
                : List.of(new ItemStack(ModItems.SLOT_TOKEN.get()));
        if (minecraft != null && minecraft.player != null) {
            for (ItemStack kind : kinds) {
                if (SpinService.count(minecraft.player.getInventory(), kind.getItem()) > 0) {
                    return kind;
                }
            }
        }
        return kinds.getLast();
    }

    /**
     * Counts only the chosen token kind, not all kinds together, and gives 0 when there is no
     * player.
     */
    private int tokens() {
        return minecraft != null && minecraft.player != null
                ? SpinService.count(minecraft.player.getInventory(), payingToken().getItem())
                : 0;
    }

    private boolean busy() {
        return phase == Phase.WAITING || phase == Phase.STOPPING;
    }

    /**
     * Because && binds tighter than ||, free spins allow a spin anywhere, while tokens count only
     * at the machine. Nothing can spin while a spin is in flight or the prize list is open.
     */
    private boolean canSpin() {
        return !busy() && !showPaytable && (freeSpins > 0 || atMachine && tokens() > 0);
    }

    /**
     * Clears the previous result, prize, message and coins before sending, so WAITING never shows
     * the last round's outcome. The reply comes back through onResult.
     */
    private void spin() {
        if (!canSpin()) {
            return;
        }
        this.phase = Phase.WAITING;
        this.phaseStart = Util.getMillis();
        this.resultTier = null;
        this.prize = ItemStack.EMPTY;
        this.message = null;
        this.coins.clear();
        ClientPacketDistributor.sendToServer(SpinRequestPayload.INSTANCE);
        play(SoundEvents.UI_BUTTON_CLICK, 0.8F);
    }

    public void onResult(SpinResultPayload result) {
        // The free-spin count is updated even when the spin failed.
        this.freeSpins = result.freeSpinsLeft();
        long now = Util.getMillis();
        // The offsets are brought up to the current time before they are copied into from, so the
        // easing starts where the reels really are. If WAITING has already timed out to IDLE, a
        // successful result still moves the screen to STOPPING.
        advance(now); // keep the spinning reels moving smoothly up to the stop
        if (!result.ok()) {
            this.phase = Phase.IDLE;
            this.message = Component.translatable(result.messageKey());
            return;
        }
        // The SpinTier and ReelSymbol byId lookups map the server's numeric ids to this client's
        // enums.
        this.resultTier = SpinTier.byId(result.tier());
        this.prize = result.reward();
        int[] symbols = {result.symbol0(), result.symbol1(), result.symbol2()};
        for (int reel = 0; reel < 3; reel++) {
            ReelSymbol target = ReelSymbol.byId(symbols[reel]);
            // The target starts at the next whole cell ahead plus a run-in of about a third of the
            // reel's stop time at spin speed: 6, 9 and 12 cells. For example, reel 0 at offset
            // 10.3 gives ceil 11 + round(0.02*950/3) = 17. Cell 17 is strip index 5 (BAR), so a
            // SEVEN target walks on to 24, which is index 0.
            int index = (int) Math.ceil(offset[reel]) + Math.round(SPIN_SPEED * STOP_MS[reel] / 3);
            // Steps forward one cell at a time. On a 12-cell strip that contains the target, this
            // takes at most 11 steps.
            while (STRIPS[reel][Math.floorMod(index, STRIPS[reel].length)] != target) {
                index++;
            }
            this.from[reel] = offset[reel];
            this.to[reel] = index;
            this.landed[reel] = false;
        }
        // Reuses the same timestamp used by advance above, so every reel's easing begins at t = 0.
        this.phase = Phase.STOPPING;
        this.phaseStart = now;
    }

    /**
     * Called on every render frame and once from onResult. The frame delta is capped at 100 ms, so
     * after a stall the reels and coins move at most as far as 100 ms would take them.
     */
    private void advance(long now) {
        long delta = Math.min(100, now - lastFrame);
        this.lastFrame = now;
        // At this constant speed, each reel moves the same distance every frame.
        if (phase == Phase.WAITING) {
            for (int reel = 0; reel < 3; reel++) {
                offset[reel] += delta * SPIN_SPEED;
            }
            // The timeout is measured from the request, not from the last frame.
            if (now - phaseStart > TIMEOUT_MS) {
                this.phase = Phase.IDLE; // never got an answer
            }
        } else if (phase == Phase.STOPPING) {
            boolean all = true;
            for (int reel = 0; reel < 3; reel++) {
                // Each reel's progress is scaled by its own stop time, so the reels land left to
                // right at 950, 1400 and 1850 ms.
                float t = Math.min(1F, (float) (now - phaseStart) / STOP_MS[reel]);
                // The ease overshoots past 1 before settling, so each reel rolls a little beyond
                // its target and rocks back onto it.
                offset[reel] = from[reel] + (to[reel] - from[reel]) * easeOutBack(t);
                // The offset snaps to the exact whole target, so the payline lines up with the
                // cell without rounding drift.
                if (t >= 1F && !landed[reel]) {
                    landed[reel] = true;
                    offset[reel] = to[reel];
                    play(SoundEvents.NOTE_BLOCK_BASEDRUM, 1.3F);
                }
                // all stays true only if every reel has landed in this or an earlier frame.
                all &= landed[reel];
            }
            // SHOWING and the celebration begin once, on the frame when the last reel lands.
            if (all) {
                this.phase = Phase.SHOWING;
                this.phaseStart = now;
                celebrate();
            }
        }

        // While reel 2 moves, a tick plays each time its whole cell changes. Reel 2 stops last, so
        // the ticking lasts until the final reel lands.
        if (busy()) {
            int cell = (int) Math.floor(offset[2]);
            if (cell != lastTickCell) {
                lastTickCell = cell;
                play(SoundEvents.NOTE_BLOCK_HAT, 1.6F);
            }
        }

        // The coins fall under a gravity of 320 px/s². A coin is dropped once it is 20 px below
        // the bottom of the screen.
        float seconds = delta / 1000F;
        coins.removeIf(coin -> coin.y > height + 20);
        for (Coin coin : coins) {
            coin.vy += 320F * seconds;
            coin.x += coin.vx * seconds;
            coin.y += coin.vy * seconds;
        }
    }

    /**
     * With c1 = 1.1, the curve gives f(0) = 1 - 2.1 + 1.1 = 0 and f(1) = 1. It peaks near t ≈ 0.65
     * at about 1.045, so a reel travelling 20 cells first passes its target by about 0.9 cell.
     */
    private static float easeOutBack(float t) {
        float c1 = 1.10F;
        float c3 = c1 + 1F;
        float u = t - 1F;
        return 1F + c3 * u * u * u + c1 * u * u;
    }

    /**
     * Plays a sound for each tier. Only EPIC (18 nuggets) and JACKPOT (60 ingots) also drop coins.
     * A null tier does nothing.
     */
    private void celebrate() {
        if (resultTier == null) {
            return;
        }
        switch (resultTier) {
            case COMMON -> play(SoundEvents.NOTE_BLOCK_CHIME, 0.9F);
            case RARE -> play(SoundEvents.NOTE_BLOCK_PLING, 1.2F);
            case EPIC -> {
                playLoud(SoundEvents.PLAYER_LEVELUP, 1F);
                spawnCoins(18, nugget);
            }
            case JACKPOT -> {
                playLoud(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1F);
                spawnCoins(60, ingot);
            }
        }
    }

    /**
     * The coins start in a 40 px band near the top of the panel, spread across its width less 20
     * px on each side. Each is thrown upward at 120 to 280 px/s, with a sideways speed of up to
     * ±80 px/s.
     */
    private void spawnCoins(int count, ItemStack stack) {
        RandomSource random = RandomSource.create();
        for (int i = 0; i < count; i++) {
            Coin coin = new Coin(stack);
            coin.x = left + 20 + random.nextFloat() * (W - 40);
            coin.y = top + 20 + random.nextFloat() * 40;
            coin.vx = (random.nextFloat() - 0.5F) * 160;
            coin.vy = -120 - random.nextFloat() * 160;
            this.coins.add(coin);
        }
    }

    /**
     * A UI sound at normal volume. It is skipped when the screen has no client.
     */
    private void play(Holder<SoundEvent> sound, float pitch) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch));
        }
    }

    /**
     * Takes a bare SoundEvent and uses the volume overload, at 0.8.
     */
    private void playLoud(SoundEvent sound, float pitch) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, 0.8F));
        }
    }

    /**
     * An 88 by 20 px box centred at the bottom of the panel. It matches drawButton's face, apart
     * from its 1 px pressed shift.
     */
    private boolean overButton(double x, double y) {
        int cx = left + W / 2;
        return x >= cx - 44 && x < cx + 44 && y >= top + 202 && y < top + 222;
    }

    /**
     * A strip from 4 px inside the panel's right edge to 14 px outside it, covering the ball's
     * travel down to the pivot plate drawn by drawLever.
     */
    private boolean overLever(double x, double y) {
        int lx = left + W;
        return x >= lx - 4 && x < lx + 14 && y >= top + 54 && y < top + 128;
    }

    /** The "prizes" button on the marquee. */
    private boolean overPrizesButton(double x, double y) {
        // The same box that drawPrizesButton paints.
        return x >= left + 34 && x < left + 80 && y >= top + 25 && y < top + 37;
    }

    /**
     * The scroll resets on each toggle, so the list always reopens at the top.
     */
    private void togglePaytable() {
        this.showPaytable = !showPaytable;
        this.paytableScroll = 0;
        play(SoundEvents.UI_BUTTON_CLICK, 1.2F);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves 14 px. A negative scrollY, meaning the wheel turns down,
        // increases the offset, and the result is kept between 0 and the last computed maximum.
        if (showPaytable) {
            int step = 14;
            paytableScroll = Math.max(0, Math.min(paytableMaxScroll, paytableScroll - (int) Math.round(scrollY * step)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // While the list is open, any left click closes it, and this check runs first, so a click
        // on the covered button or lever cannot start a spin.
        if (event.button() == 0 && (overPrizesButton(event.x(), event.y()) || showPaytable)) {
            togglePaytable();
            return true;
        }
        if (event.button() == 0 && (overButton(event.x(), event.y()) || overLever(event.x(), event.y()))) {
            spin();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape closes only the list when it is open. Otherwise it falls through to super, which
        // handles the screen's own Escape.
        if (showPaytable && event.isEscape()) {
            togglePaytable();
            return true;
        }
        // P toggles the list in any phase, even mid-spin.
        if (event.key() == InputConstants.KEY_P) {
            togglePaytable();
            return true;
        }
        // The key is consumed even when spin returns early because a spin is not allowed.
        if (event.key() == InputConstants.KEY_SPACE
                || event.key() == InputConstants.KEY_RETURN) {
            spin();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        // advance runs once per rendered frame, so the animation follows real time and not the
        // tick rate. The draw calls that follow paint over one another in order, with the list and
        // then the coins on top.
        super.extractRenderState(graphics, mouseX, mouseY, partial);
        advance(Util.getMillis());

        int x0 = left;
        int y0 = top;
        int cx = x0 + W / 2;

        drawCrown(graphics, x0, y0, cx);
        drawBody(graphics, x0, y0);
        drawTitle(graphics, cx, y0);
        drawReels(graphics, x0, y0);
        drawSign(graphics, x0, y0, cx);
        drawPrize(graphics, x0, y0, cx);
        drawCredits(graphics, x0, y0, mouseX, mouseY);
        drawButton(graphics, cx, y0, mouseX, mouseY);
        drawLever(graphics, x0, y0);
        drawPrizesButton(graphics, x0, y0, mouseX, mouseY);
        if (showPaytable) {
            drawPaytable(graphics, x0, y0, mouseX, mouseY);
        }

        // Falling coins render over everything except tooltips.
        for (Coin coin : coins) {
            graphics.item(coin.stack, (int) coin.x, (int) coin.y);
        }
    }

    // ===== Drawing =====

    /** A marquee bulb: lit/unlit gold with a tiny highlight. */
    private void bulb(GuiGraphicsExtractor g, int x, int y, boolean lit) {
        // A 4 px square bulb with a 2 px centre highlight.
        g.fill(x - 2, y - 2, x + 2, y + 2, lit ? 0xFFFFC83A : 0xFF6E5520);
        g.fill(x - 1, y - 1, x + 1, y + 1, lit ? 0xFFFFF8D0 : 0xFF8E7030);
    }

    /** Marquee chases: big result → fast alternation; spinning → alternate; idle → slow trickle. */
    private boolean bulbLit(int index) {
        // On a lucky result every bulb flashes together, switching every 2 ticks. The isLucky
        // check belongs to SpinTier.
        if (phase == Phase.SHOWING && resultTier != null && resultTier.isLucky()) {
            return (age / 2) % 2 == 0;
        }
        if (busy()) {
            // While spinning, neighbouring bulbs alternate and swap every tick.
            return (index + age) % 2 == 0;
        }
        // When idle, every third bulb is lit, and the pattern moves one bulb along every 4 ticks.
        return (index + age / 4) % 3 == 0;
    }

    /**
     * The arch is drawn row by row as a half ellipse, 36 px high with a half-width of outer = 110.
     * Each row's half-width is outer*sqrt(1 - k²), where k runs from 1 at the top to 0 at the
     * bottom: row 0 has width 0 and row 36 has 110 on each side.
     */
    private void drawCrown(GuiGraphicsExtractor g, int x0, int y0, int cx) {
        int rise = 36;
        int outer = W / 2 - 10;
        for (int dy = 0; dy <= rise; dy++) {
            double k = (double) (rise - dy) / rise;
            int half = (int) Math.round(Math.sqrt(Math.max(0, 1 - k * k)) * outer);
            // The top 3 rows are highlight gold and the last 3 are dark gold.
            int rowColour = dy < 3 ? GOLD_HI : (dy > rise - 4 ? GOLD_LO : GOLD);
            g.fill(cx - half, y0 + dy, cx + half, y0 + dy + 1, rowColour);
            // A smaller maroon arch starts at row 5 with radius outer - 6, leaving a gold rim 5 px
            // thick at the top and 6 px at the sides.
            if (dy >= 5) {
                double k2 = (double) (rise - dy) / (rise - 5);
                int inner = (int) Math.round(Math.sqrt(Math.max(0, 1 - k2 * k2)) * (outer - 6));
                g.fill(cx - inner, y0 + dy, cx + inner, y0 + dy + 1, MAROON);
            }
        }
        // 13 bulbs (0 to 12 inclusive) are spaced evenly along an arc 3 px inside the crown's
        // edge.
        int bulbs = 12;
        for (int i = 0; i <= bulbs; i++) {
            double angle = Math.PI * i / bulbs; // 0 = left tip, PI/2 = top, PI = right tip
            int bx = cx - (int) Math.round(Math.cos(angle) * (outer - 3));
            int by = y0 + rise - (int) Math.round(Math.sin(angle) * (rise - 3));
            bulb(g, bx, by, bulbLit(i));
        }
    }

    /**
     * The body starts at y0 + 34, overlapping the bottom of the 36 px crown so there is no gap
     * between them. Each fill is inset further, and each paints over the one before it.
     */
    private void drawBody(GuiGraphicsExtractor g, int x0, int y0) {
        int bx0 = x0 + 4;
        int by0 = y0 + 34;
        int bx1 = x0 + W - 4;
        int by1 = y0 + H;
        // Drop shadow + gold rims + maroon body wells.
        g.fill(bx0 + 4, by0 + 4, bx1 + 4, by1 + 4, 0x66000000);
        g.fill(bx0, by0, bx1, by1, GOLD_DK);
        g.fill(bx0 + 1, by0 + 1, bx1 - 1, by1 - 1, GOLD_LO);
        g.fill(bx0 + 3, by0 + 1, bx1 - 3, by0 + 3, GOLD_HI);
        g.fill(bx0 + 3, by0 + 3, bx1 - 3, by1 - 3, GOLD);
        g.fill(bx0 + 7, by0 + 7, bx1 - 7, by1 - 7, GOLD_DK);
        g.fill(bx0 + 8, by0 + 8, bx1 - 8, by1 - 8, MAROON);

        // Side marquee bulbs.
        int index = 20;
        // Side bulb indices start at 20, so their chase pattern is separate from the crown's bulbs
        // 0 to 12. Each left and right pair takes consecutive indices.
        for (int y = by0 + 12; y < by1 - 8; y += 16) {
            bulb(g, bx0 + 4, y, bulbLit(index));
            bulb(g, bx1 - 5, y, bulbLit(index + 1));
            index += 2;
        }
        // Bottom marquee row.
        for (int x = bx0 + 16; x < bx1 - 10; x += 16) {
            // The bottom row carries on numbering after the side bulbs, so the chase runs around
            // the body.
            bulb(g, x, by1 - 5, bulbLit(index++));
        }
    }

    /**
     * The brand line gets a dark shadow 1 px down and to the right.
     */
    private void drawTitle(GuiGraphicsExtractor g, int cx, int y0) {
        Component brand = Component.translatable("gui.questslotmachine.brand");
        g.text(font, brand, cx - font.width(brand) / 2 + 1, y0 + 9 + 1, 0xFF5A0A08, false);
        g.text(font, brand, cx - font.width(brand) / 2, y0 + 9, 0xFFFF5A48, false);

        // The title is drawn at double scale. Five dark copies offset by one unit form an outline,
        // and the gold copy goes on top.
        Component slots = Component.translatable("gui.questslotmachine.slots");
        g.pose().pushMatrix();
        g.pose().translate(cx, y0 + 18);
        g.pose().scale(2F, 2F);
        int w = font.width(slots);
        for (int[] d : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {1, 1}}) {
            g.text(font, slots, -w / 2 + d[0], d[1], 0xFF4A2200, false);
        }
        g.text(font, slots, -w / 2, 0, GOLD_HI, false);
        g.pose().popMatrix();
    }

    /**
     * Draws the frame, then each reel's gradient face, its clipped symbols and edge shading, and
     * then the payline and arrows above all the reels.
     */
    private void drawReels(GuiGraphicsExtractor g, int x0, int y0) {
        int wx0 = x0 + WINDOW_X;
        int wx1 = x0 + W - WINDOW_X;
        int wy0 = y0 + WINDOW_Y;
        int wy1 = wy0 + WINDOW_H;
        int centre = wy0 + WINDOW_H / 2;

        // Brass window frame.
        g.fill(wx0 - 5, wy0 - 5, wx1 + 5, wy1 + 5, GOLD_DK);
        g.fill(wx0 - 4, wy0 - 4, wx1 + 4, wy1 + 4, GOLD_HI);
        g.fill(wx0 - 3, wy0 - 3, wx1 + 3, wy1 + 3, GOLD);
        g.fill(wx0 - 1, wy0 - 1, wx1 + 1, wy1 + 1, 0xFF140808);

        for (int reel = 0; reel < 3; reel++) {
            int rx = wx0 + 4 + reel * (REEL_W + REEL_GAP);
            // The two gradients meet at the payline, so the face is brightest in the middle, like
            // a lit cylinder.
            g.fillGradient(rx, wy0, rx + REEL_W, centre, 0xFFB8965A, 0xFFFFF6D8);
            g.fillGradient(rx, centre, rx + REEL_W, wy1, 0xFFFFF6D8, 0xFFB8965A);
            // The scissor clips the symbols to this reel's column, so the cells above and below
            // the window do not leak onto the frame.
            g.enableScissor(rx, wy0, rx + REEL_W, wy1);
            int base = (int) Math.floor(offset[reel]);
            // Six cells from base - 2 to base + 3 are drawn. This covers the 1.5 cells the window
            // shows on each side of the payline, plus the partial cells at its edges while the
            // reel moves.
            for (int k = base - 2; k <= base + 3; k++) {
                // A cell's distance from the payline, in cells, times 28 px. For example, at
                // offset 5.5, cell 5 is drawn 14 px below the centre and cell 6 is drawn 14 px
                // above it.
                int sy = Math.round(centre - (k - offset[reel]) * SYMBOL_H);
                ReelSymbol symbol = STRIPS[reel][Math.floorMod(k, STRIPS[reel].length)];
                drawSymbol(g, symbol, rx + REEL_W / 2, sy);
            }
            g.disableScissor();
            // Cylinder shading: darken the top and bottom edges of each reel.
            g.fillGradient(rx, wy0, rx + REEL_W, wy0 + 20, 0xA0000000, 0x00000000);
            g.fillGradient(rx, wy1 - 20, rx + REEL_W, wy1, 0x00000000, 0xA0000000);
        }

        // Pulsing payline for real wins.
        if (phase == Phase.SHOWING && resultTier != null && resultTier != SpinTier.COMMON) {
            // COMMON wins get no payline. Higher tiers flash it on and off every 3 ticks.
            if ((age / 3) % 2 == 0) {
                // Keeps the tier's RGB but swaps in alpha 0x90, so the reels show through the
                // line.
                int colour = (resultTier.colour() & 0x00FFFFFF) | 0x90000000;
                g.fill(wx0, centre - 1, wx1, centre + 1, colour);
            }
        }

        // Side arrows pointing at the payline.
        for (int d = 0; d < 6; d++) {
            g.fill(wx0 - 12 + d, centre - (5 - d), wx0 - 11 + d, centre + (5 - d) + 1, RED);
            g.fill(wx1 + 11 - d, centre - (5 - d), wx1 + 12 - d, centre + (5 - d) + 1, RED);
        }
    }

    private void drawSymbol(GuiGraphicsExtractor g, ReelSymbol symbol, int cx, int cy) {
        switch (symbol) {
            case SEVEN -> drawSeven(g, cx, cy);
            case BAR -> {
                // The BAR plate has a dark 1 px border, a red face and a lighter top edge.
                g.fill(cx - 19, cy - 8, cx + 19, cy + 8, 0xFF5A0A08);
                g.fill(cx - 18, cy - 7, cx + 18, cy + 7, 0xFFD02A20);
                g.fill(cx - 18, cy - 7, cx + 18, cy - 5, 0xFFF06050);
                int w = font.width("BAR");
                g.text(font, "BAR", cx - w / 2, cy - 4, 0xFFFFFFFF, false);
            }
            case DIAMOND -> bigItem(g, diamond, cx, cy);
            case BELL -> bigItem(g, bell, cx, cy);
            case APPLE -> bigItem(g, apple, cx, cy);
            case BERRY -> bigItem(g, berry, cx, cy);
        }
    }

    /** The "7" symbol as a 5x7 pixel pattern with a dark drop outline. */
    private static final String[] SEVEN_ROWS = {
            "#####",
            "#####",
            "...##",
            "..##.",
            ".##..",
            ".##..",
            ".##..",
    };

    /**
     * Each pattern cell is 3 px, so the seven is 15 by 21 px. Integer division puts its corner 7
     * px left of and 10 px above the centre.
     */
    private void drawSeven(GuiGraphicsExtractor g, int cx, int cy) {
        int cell = 3;
        int x0 = cx - 5 * cell / 2;
        int y0 = cy - 7 * cell / 2;
        // The first pass draws every filled cell in dark red, shifted 1 px down and right. The
        // second pass draws the red face in place, leaving the dark copy showing as an edge on the
        // lower right.
        for (int pass = 0; pass < 2; pass++) {
            int shift = pass == 0 ? 1 : 0; // dark outline pass, offset by one pixel
            for (int row = 0; row < SEVEN_ROWS.length; row++) {
                for (int col = 0; col < 5; col++) {
                    if (SEVEN_ROWS[row].charAt(col) != '#') {
                        continue;
                    }
                    int px = x0 + col * cell + shift;
                    int py = y0 + row * cell + shift;
                    int colour;
                    if (pass == 0) {
                        colour = 0xFF6A0A08;
                    } else {
                        colour = row == 0 ? 0xFFFF6A50 : 0xFFE0281E; // brighter top bar
                    }
                    g.fill(px, py, px + cell, py + cell, colour);
                }
            }
        }
    }

    /** Renders an item icon scaled ~1.6x, centred on (cx, cy). */
    private void bigItem(GuiGraphicsExtractor g, ItemStack stack, int cx, int cy) {
        // A 16 px icon is scaled about the centre point and drawn at -8, -8, so its centre stays
        // on (cx, cy). It ends up about 26 px wide.
        g.pose().pushMatrix();
        g.pose().translate(cx, cy);
        g.pose().scale(1.6F, 1.6F);
        g.item(stack, -8, -8);
        g.pose().popMatrix();
    }

    /**
     * A dark LED board below the reels, with a faint dot every 3 px in both directions.
     */
    private void drawSign(GuiGraphicsExtractor g, int x0, int y0, int cx) {
        int sx0 = x0 + WINDOW_X;
        int sx1 = x0 + W - WINDOW_X;
        int sy0 = y0 + 146;
        int sy1 = sy0 + 22;
        g.fill(sx0 - 2, sy0 - 2, sx1 + 2, sy1 + 2, GOLD_LO);
        g.fill(sx0 - 1, sy0 - 1, sx1 + 1, sy1 + 1, GOLD_HI);
        g.fill(sx0, sy0, sx1, sy1, 0xFF100606);
        for (int y = sy0 + 2; y < sy1; y += 3) {
            for (int x = sx0 + 2; x < sx1; x += 3) {
                g.fill(x, y, x + 1, y + 1, 0xFF201010); // LED dot grid
            }
        }

        Component text;
        int colour;
        // A failed spin leaves a message, and the sign shows its resting text in a dimmed colour.
        if (message != null && phase == Phase.IDLE) {
            text = Component.translatable("gui.questslotmachine.jackpot");
            colour = 0xFF6E5520;
        } else if (busy()) {
            text = Component.translatable("gui.questslotmachine.good_luck");
            // During a spin the colour switches every 4 ticks.
            colour = (age / 4) % 2 == 0 ? GOLD_HI : 0xFFFF8A3A;
        } else if (phase == Phase.SHOWING && resultTier != null) {
            text = Component.translatable(resultTier.translationKey());
            // Only a JACKPOT blinks white, switching every 3 ticks. Other tiers keep their own
            // colour.
            boolean blink = resultTier == SpinTier.JACKPOT && (age / 3) % 2 == 0;
            colour = blink ? 0xFFFFFFFF : resultTier.colour();
        } else {
            text = Component.translatable("gui.questslotmachine.jackpot");
            colour = GOLD;
        }
        g.pose().pushMatrix();
        g.pose().translate(cx, sy0 + 11);
        // The sign text is scaled by 1.4 around its centre, with a shadow 1 unit lower and to the
        // right.
        g.pose().scale(1.4F, 1.4F);
        int w = font.width(text);
        g.text(font, text, -w / 2 + 1, -3, 0xFF3A1A00, false);
        g.text(font, text, -w / 2, -4, colour, false);
        g.pose().popMatrix();
    }

    /**
     * Shows a single line, in priority order: the error message, then the prize, then the hint
     * about having nothing to spend.
     */
    private void drawPrize(GuiGraphicsExtractor g, int x0, int y0, int cx) {
        int y = y0 + 170;
        if (message != null && phase == Phase.IDLE) {
            int w = font.width(message);
            g.text(font, message, cx - w / 2, y + 4, 0xFFFF6A5A, false);
            return;
        }
        if (phase == Phase.SHOWING && !prize.isEmpty()) {
            // The icon and the "count x name" text are centred together as one block, with the
            // text starting 20 px after the icon.
            Component name = Component.literal(prize.getCount() + " x ").append(prize.getHoverName());
            int w = 20 + font.width(name);
            int ix = cx - w / 2;
            g.item(prize, ix, y);
            g.text(font, name, ix + 20, y + 4, CREAM, false);
            return;
        }
        // The hint appears only when there are no free spins and tokens would not count, because
        // the player is away from the machine.
        if (freeSpins == 0 && !atMachine && !busy()) {
            Component hint = Component.translatable("gui.questslotmachine.no_machine");
            int w = font.width(hint);
            g.text(font, hint, cx - w / 2, y + 4, 0xFFB09070, false);
        }
    }

    /**
     * The free-spin count is on the left and the token count is right-aligned 24 px from the
     * panel's right edge. The token icon is drawn 14 px before the count text.
     */
    private void drawCredits(GuiGraphicsExtractor g, int x0, int y0, int mouseX, int mouseY) {
        int y = y0 + 190;
        Component free = Component.translatable("gui.questslotmachine.free_spins", freeSpins);
        Component tokens = Component.translatable("gui.questslotmachine.tokens", tokens());
        g.text(font, free, x0 + 24, y, freeSpins > 0 ? GOLD_HI : CREAM, false);
        int tx = x0 + W - 24 - font.width(tokens);
        g.text(font, tokens, tx, y, CREAM, false);
        // The token item itself, so the tooltip means something.
        ItemStack token = payingToken();
        g.pose().pushMatrix();
        g.pose().translate(tx - 14, y - 2);
        // At 0.75 scale the 16 px icon is 12 px wide. The hover box below matches that 12 by 12
        // area.
        g.pose().scale(0.75F, 0.75F);
        g.item(token, 0, 0);
        g.pose().popMatrix();
        // The tooltip is suppressed while the list is open, because the list covers this row.
        if (!showPaytable && mouseX >= tx - 14 && mouseX < tx - 2 && mouseY >= y - 2 && mouseY < y + 10) {
            g.setTooltipForNextFrame(font, token, mouseX, mouseY);
        }
    }

    /**
     * The button is grey when a spin is not allowed, and it highlights on hover only while a spin
     * is allowed.
     */
    private void drawButton(GuiGraphicsExtractor g, int cx, int y0, int mouseX, int mouseY) {
        boolean enabled = canSpin();
        boolean hovered = enabled && overButton(mouseX, mouseY);
        // While a spin is in flight, the whole button drops 1 px so it looks held down.
        int press = busy() ? 1 : 0;
        int bx0 = cx - 44;
        int bx1 = cx + 44;
        int by0 = y0 + 202 + press;
        int by1 = y0 + 222 + press;
        g.fill(bx0 - 2, by0 - 2, bx1 + 2, by1 + 2, GOLD_DK);
        g.fill(bx0 - 1, by0 - 1, bx1 + 1, by1 + 1, GOLD_HI);
        int topColour = !enabled ? 0xFF8A8A8A : (hovered ? 0xFFFF7A60 : 0xFFFF4A3A);
        int bottomColour = !enabled ? 0xFF4A4A4A : (hovered ? 0xFFC02A1A : 0xFFA81C14);
        g.fillGradient(bx0, by0, bx1, by1, topColour, bottomColour);
        g.fill(bx0 + 2, by0 + 1, bx1 - 2, by0 + 3, 0x50FFFFFF); // glossy top shine

        Component label = Component.translatable("gui.questslotmachine.spin");
        g.pose().pushMatrix();
        g.pose().translate(cx, by0 + 10);
        g.pose().scale(1.4F, 1.4F);
        int w = font.width(label);
        g.text(font, label, -w / 2 + 1, -3, 0xFF400800, false);
        g.text(font, label, -w / 2, -4, enabled ? 0xFFFFFFFF : 0xFFCCCCCC, false);
        g.pose().popMatrix();
    }

    private void drawLever(GuiGraphicsExtractor g, int x0, int y0) {
        int lx = x0 + W - 2;
        // The pull animation: the ball dips down as the spin starts and springs back.
        float pull = 0;
        if (busy()) {
            long since = Util.getMillis() - phaseStart;
            // In WAITING the ball drops over the first 150 ms and then stays down until the result
            // arrives. STOPPING restarts the clock, and the ball springs back over 400 ms.
            pull = phase == Phase.WAITING ? Math.min(1F, since / 150F) : Math.max(0F, 1F - since / 400F);
        }
        // The ball travels 40 px at full pull.
        int ballY = y0 + 62 + Math.round(pull * 40);
        int pivotY = y0 + 116;
        g.fill(lx, pivotY - 8, lx + 9, pivotY + 10, GOLD_DK); // pivot plate
        g.fill(lx + 1, pivotY - 7, lx + 8, pivotY + 9, GOLD_LO);
        // The rod runs from just below the ball to the pivot, so it shortens as the ball drops.
        int rodTop = Math.min(ballY + 5, pivotY);
        g.fill(lx + 3, rodTop, lx + 6, pivotY, GOLD); // rod
        g.fill(lx + 3, rodTop, lx + 4, pivotY, GOLD_HI);
        g.fill(lx - 1, ballY - 6, lx + 10, ballY + 5, 0xFF7A0A08); // ball shadow
        g.fill(lx, ballY - 5, lx + 9, ballY + 4, RED);
        g.fill(lx + 1, ballY - 4, lx + 4, ballY - 1, 0xFFFF9080); // ball highlight
    }

    /**
     * While the list is open the gradient is reversed, so the button looks pressed in.
     */
    private void drawPrizesButton(GuiGraphicsExtractor g, int x0, int y0, int mouseX, int mouseY) {
        boolean hovered = overPrizesButton(mouseX, mouseY);
        int bx0 = x0 + 34;
        int by0 = y0 + 25;
        int bx1 = x0 + 80;
        int by1 = y0 + 37;
        g.fill(bx0 - 1, by0 - 1, bx1 + 1, by1 + 1, GOLD_DK);
        g.fillGradient(bx0, by0, bx1, by1,
                showPaytable ? GOLD_LO : (hovered ? GOLD_HI : GOLD),
                showPaytable ? GOLD : GOLD_LO);
        Component label = Component.translatable("gui.questslotmachine.prizes");
        int w = font.width(label);
        g.text(font, label, (bx0 + bx1) / 2 - w / 2, by0 + 2, 0xFF3A1A00, false);
    }

    /** The prize list: one popup page, records scrolling inside it. */
    private void drawPaytable(GuiGraphicsExtractor g, int x0, int y0, int mouseX, int mouseY) {
        // The panel covers the reel window and everything below it, leaving the crown title and
        // the prizes button visible.
        int px0 = x0 + 14;
        int px1 = x0 + W - 14;
        int py0 = y0 + 42;
        int py1 = y0 + H - 8;
        // Gold-rimmed dark panel over the machine's face.
        g.fill(px0 - 2, py0 - 2, px1 + 2, py1 + 2, GOLD_HI);
        g.fill(px0 - 1, py0 - 1, px1 + 1, py1 + 1, GOLD_DK);
        g.fill(px0, py0, px1, py1, 0xF0120707);

        Component title = Component.translatable("gui.questslotmachine.paytable.title");
        g.text(font, title, (px0 + px1) / 2 - font.width(title) / 2, py0 + 4, GOLD_HI, false);

        PaytablePayload table = ClientHooks.latestPaytable();
        // The rows scroll and are clipped between contentTop and contentBottom. The space below
        // contentBottom holds the pity line and the close hint.
        int contentTop = py0 + 16;
        int contentBottom = py1 - 22;
        // With no paytable received yet, a loading line is shown; a paytable with no rows shows
        // the empty line. Either way there is nothing to scroll.
        if (table == null || table.rows().isEmpty()) {
            Component none = Component.translatable(table == null
                    ? "gui.questslotmachine.paytable.loading" : "gui.questslotmachine.paytable.empty");
            g.text(font, none, (px0 + px1) / 2 - font.width(none) / 2, contentTop + 20, CREAM, false);
            this.paytableMaxScroll = 0;
        } else {
            int perRow = 4;
            int cell = 48;
            // The rows are laid out from the top of the content area, shifted up by the scroll. y
            // tracks the top of the next row in screen pixels.
            int y = contentTop - paytableScroll;
            ItemStack hovered = ItemStack.EMPTY;
            g.enableScissor(px0, contentTop, px1, contentBottom);
            for (PaytablePayload.Row row : table.rows()) {
                SpinTier tier = SpinTier.byId(row.tier());
                // Tier chip: name + chance, in the tier's own colour.
                Component name = Component.translatable(tier.translationKey());
                // Permille becomes a one-place percentage: 125 gives "12.5%". The root locale
                // keeps the decimal point the same in every language.
                String chance = String.format(Locale.ROOT, "%.1f%%", row.permille() / 10F);
                // A thin rule in the tier's colour at alpha 0x60 underlines the row heading.
                g.fill(px0 + 4, y + 10, px1 - 4, y + 11, (tier.colour() & 0x00FFFFFF) | 0x60000000);
                g.text(font, name, px0 + 6, y + 1, tier.colour(), false);
                g.text(font, chance, px1 - 6 - font.width(chance), y + 1, tier.colour(), false);
                y += 13;

                // A row with a positive price-tag budget shows one line of text in place of an
                // item grid.
                if (row.pricetagBudget() > 0) {
                    Component text = Component.translatable(
                            "gui.questslotmachine.paytable.pricetag", row.pricetagBudget());
                    g.text(font, text, px0 + 8, y + 2, CREAM, false);
                    y += 14;
                } else {
                    for (int i = 0; i < row.items().size(); i++) {
                        ItemStack stack = row.items().get(i);
                        // Items sit in a grid of 4 per line, 48 px apart, with 20 px between
                        // lines.
                        int ix = px0 + 8 + (i % perRow) * cell;
                        int iy = y + (i / perRow) * 20;
                        // minCounts is read at the same index as the item. The stack's own count
                        // is the maximum, so a minimum of 2 with a count of 5 shows "2-5", and
                        // equal values show one number.
                        int min = row.minCounts().get(i);
                        String count = min == stack.getCount()
                                ? String.valueOf(min) : min + "-" + stack.getCount();
                        g.item(stack, ix, iy);
                        g.text(font, count, ix + 18, iy + 5, CREAM, false);
                        // The hover must also fall inside the clipped area, so an item scrolled
                        // out of view cannot raise a tooltip.
                        if (mouseX >= ix && mouseX < ix + 16 && mouseY >= iy && mouseY < iy + 16
                                && mouseY >= contentTop && mouseY < contentBottom) {
                            hovered = stack;
                        }
                    }
                    // Each item row adds ceil(size/4) grid lines of 20 px plus 2 px. For example,
                    // 5 items take 2 lines, which is 42 px.
                    y += ((row.items().size() + perRow - 1) / perRow) * 20 + 2;
                }
                y += 4;
            }
            g.disableScissor();

            // Adding the scroll back gives the full height of the list. The visible area is 144
            // px, so a list 200 px tall can scroll by at most 56 px.
            int contentHeight = y + paytableScroll - contentTop;
            this.paytableMaxScroll = Math.max(0, contentHeight - (contentBottom - contentTop));
            // Each arrow blinks every 8 ticks, and only while there is more to scroll in its
            // direction.
            if (paytableScroll < paytableMaxScroll && (age / 8) % 2 == 0) {
                g.text(font, "\u25BC", px1 - 12, contentBottom - 9, GOLD_HI, false);
            }
            if (paytableScroll > 0 && (age / 8) % 2 == 0) {
                g.text(font, "\u25B2", px1 - 12, contentTop, GOLD_HI, false);
            }
            // The hovered item's tooltip is requested only after the scissor is released.
            if (!hovered.isEmpty()) {
                g.setTooltipForNextFrame(font, hovered, mouseX, mouseY);
            }
        }

        // Pity shield status + close hint.
        Component pity = table == null || table.pityLeft() < 0 ? null
                : (table.pityLeft() == 0
                        ? Component.translatable("gui.questslotmachine.paytable.pity_now")
                        : Component.translatable("gui.questslotmachine.paytable.pity", table.pityLeft()));
        // The pity line appears only when a paytable exists and pityLeft is not negative. A value
        // of 0 chooses a separate message from the counted one.
        if (pity != null) {
            g.text(font, pity, (px0 + px1) / 2 - font.width(pity) / 2, py1 - 19, SpinTier.EPIC.colour(), false);
        }
        // The close hint always shows, whatever state the paytable is in.
        Component close = Component.translatable("gui.questslotmachine.paytable.close");
        g.text(font, close, (px0 + px1) / 2 - font.width(close) / 2, py1 - 9, 0xFF8A7050, false);
    }
}
