// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = holder("ui.button.click");
    public static final Holder<SoundEvent> NOTE_BLOCK_BASEDRUM = holder("block.note_block.basedrum");
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = holder("block.note_block.hat");
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = holder("block.note_block.chime");
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = holder("block.note_block.pling");
    public static final SoundEvent PLAYER_LEVELUP = event("entity.player.levelup");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = event("ui.toast.challenge_complete");
    public static final SoundEvent LEVER_CLICK = event("block.lever.click");

    private SoundEvents() {
    }

    private static SoundEvent event(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }

    /**
     * These direct holders belong to no registry, unlike Minecraft's registry reference holders.
     */
    private static Holder<SoundEvent> holder(String path) {
        return Holder.direct(event(path));
    }
}
