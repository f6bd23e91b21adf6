/*
 * Declares the deferred register for attachment types in the mod's namespace and registers a
 * single "credits" type that holds a player's SpinCredits.
 */
package com.zenrarix.questslotmachine.registry;

import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.spin.SpinCredits;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Player attachments. The credits are saved under the field "Credits" and survive death.
 */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, QuestSlotMachine.MODID);

    /**
     * A player with no stored credits reads the shared SpinCredits.EMPTY. That works because
     * SpinCredits methods return new records rather than changing the existing one. copyOnDeath
     * carries the value over to the respawned player.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<SpinCredits>> CREDITS =
            ATTACHMENT_TYPES.register("credits", () -> AttachmentType.builder(() -> SpinCredits.EMPTY)
                    .serialize(SpinCredits.CODEC.fieldOf("Credits"))
                    .copyOnDeath()
                    .build());

    private ModAttachments() {
    }
}
