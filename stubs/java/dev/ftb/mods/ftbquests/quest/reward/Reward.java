// Stand-in for FTB Quests' Reward: the base a quest reward extends.
package dev.ftb.mods.ftbquests.quest.reward;

import de.marhali.json5.Json5Object;
import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.Quest;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public abstract class Reward {
    /**
     * The id and quest are ignored here, unlike FTB Quests, whose Reward keeps both.
     */
    public Reward(long id, Quest quest) {
    }

    public abstract RewardType getType();

    public void writeData(Json5Object json, HolderLookup.Provider provider) {
    }

    public void readData(Json5Object json, HolderLookup.Provider provider) {
    }

    public void writeNetData(RegistryFriendlyByteBuf buffer) {
    }

    public void readNetData(RegistryFriendlyByteBuf buffer) {
    }

    public void fillConfigGroup(EditableConfigGroup config) {
    }

    public abstract boolean claim(ServerPlayer player, boolean notify);

    public abstract Icon<?> getAltIcon();

    public abstract String getButtonText();

    public abstract Component getAltTitle();
}
