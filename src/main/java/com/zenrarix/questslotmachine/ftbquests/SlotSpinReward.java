/*
 * FTB Quests reward that stores free spins for the claiming player in a chosen pool. The spin
 * count and pool id are saved to the quest's JSON5, synced over the network and edited in the
 * quest editor's config group, and they default to 1 spin and the default pool. A claim grants the
 * spins through SpinService and counts as given only if the player's free spin list changed size.
 * It then opens the machine.
 */
package com.zenrarix.questslotmachine.ftbquests;

import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.registry.ModBlocks;
import com.zenrarix.questslotmachine.spin.PoolManager;
import com.zenrarix.questslotmachine.spin.SpinService;

import de.marhali.json5.Json5Object;

import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftblibrary.json5.Json5Util;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * FTB Quests reward that grants free spins: how many, and from which pool.
 */
public class SlotSpinReward extends Reward {
    /**
     * Set by register and shared by every instance; getType returns it.
     */
    private static RewardType type;

    private int spins = 1;
    /**
     * Stored as text instead of an Identifier so the editor can hold any string; claim parses it.
     */
    private String pool = PoolManager.DEFAULT.toString();

    public SlotSpinReward(long id, Quest quest) {
        super(id, quest);
    }

    /** Called only from {@code QuestSlotMachine.registerQuestReward()}, behind a mod-loaded check. */
    public static void register() {
        type = RewardTypes.register(QuestSlotMachine.id("slot_spin"), SlotSpinReward::new,
                () -> ItemIcon.ofItem(ModBlocks.SLOT_MACHINE_ITEM.get()));
    }

    @Override
    public RewardType getType() {
        return type;
    }

    @Override
    public void writeData(Json5Object json, HolderLookup.Provider provider) {
        super.writeData(json, provider);
        json.addProperty("spins", spins);
        json.addProperty("pool", pool);
    }

    @Override
    public void readData(Json5Object json, HolderLookup.Provider provider) {
        super.readData(json, provider);
        // Missing keys fall back to 1 spin and the default pool, the same values as the field
        // initializers, so quest files without these keys still load.
        spins = Json5Util.getInt(json, "spins").orElse(1);
        pool = Json5Util.getString(json, "pool").orElse(PoolManager.DEFAULT.toString());
    }

    @Override
    public void writeNetData(RegistryFriendlyByteBuf buffer) {
        // The field order must match readNetData exactly: spins as a varint, then pool as a
        // string.
        super.writeNetData(buffer);
        buffer.writeVarInt(spins);
        buffer.writeUtf(pool);
    }

    @Override
    public void readNetData(RegistryFriendlyByteBuf buffer) {
        super.readNetData(buffer);
        spins = buffer.readVarInt();
        pool = buffer.readUtf();
    }

    @Override
    public void fillConfigGroup(EditableConfigGroup config) {
        super.fillConfigGroup(config);
        // The editor allows 1 to 100 spins with a default of 1, a narrower range than /slotmachine
        // give accepts.
        config.addInt("spins", spins, value -> spins = value, 1, 1, 100).setNameKey("questslotmachine.reward.spins");
        config.addString("pool", pool, value -> pool = value, PoolManager.DEFAULT.toString())
                .setNameKey("questslotmachine.reward.pool");
    }

    @Override
    public boolean claim(ServerPlayer player, boolean notify) {
        // tryParse returns null for malformed text. In that case the spins go to the default pool
        // and the claim does not fail.
        Identifier id = Identifier.tryParse(pool);

        // The size of the free spin list is compared before and after the grant. If SpinService
        // left it unchanged, claim returns false and the machine is not opened.
        int before = SpinService.credits(player).freeSpins().size();
        SpinService.grantFreeSpins(player, id != null ? id : PoolManager.DEFAULT, spins);
        boolean granted = SpinService.credits(player).freeSpins().size() != before;

        if (granted) {
            // Pop the machine open so the banked spins are one Spin button away.
            SpinService.openFromQuest(player);
        }
        return granted;
    }

    @Override
    public Icon<?> getAltIcon() {
        return ItemIcon.ofItem(ModBlocks.SLOT_MACHINE_ITEM.get());
    }

    @Override
    public String getButtonText() {
        // The reward button shows the count only when there is more than one spin; for example, 3
        // shows "3" and 1 shows nothing.
        return spins > 1 ? Integer.toString(spins) : "";
    }

    @Override
    public Component getAltTitle() {
        return Component.translatable("questslotmachine.reward.title", spins);
    }
}
