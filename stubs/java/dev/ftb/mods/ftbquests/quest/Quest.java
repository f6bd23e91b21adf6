// Stand-in for FTB Quests' Quest, plus the host's console hook: read, sync, claim and save a slot spin reward.
package dev.ftb.mods.ftbquests.quest;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Object;
import de.marhali.json5.config.Json5Options;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class Quest {
    public static void completeFromConsole(String json5Text, ServerPlayer player) {
        RewardType type = RewardTypes.get(Identifier.parse("questslotmachine:slot_spin"));
        if (type == null) {
            System.out.println("[ftbquests] no reward type questslotmachine:slot_spin");
            return;
        }
        Reward reward = type.factory().create(1, new Quest());
        reward.readData(new Json5().parse(json5Text).getAsJson5Object(), null);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        reward.writeNetData(buf);
        Reward copy = type.factory().create(1, new Quest());
        copy.readNetData(buf);
        boolean granted = copy.claim(player, true);
        System.out.println("[ftbquests] reward questslotmachine:slot_spin claimed: granted=" + granted
                + ", button text \"" + copy.getButtonText() + "\", title \"" + copy.getAltTitle().getString() + "\"");
        Json5Object saved = new Json5Object();
        copy.writeData(saved, null);
        System.out.println("[ftbquests] saved: " + saved.toString(Json5Options.builder().build()));
    }
}
