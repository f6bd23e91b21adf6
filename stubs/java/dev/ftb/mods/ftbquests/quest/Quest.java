// Stand-in for FTB Quests' Quest, plus the host's console hook: read, edit, sync, claim and save a slot spin reward.
package dev.ftb.mods.ftbquests.quest;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Object;
import de.marhali.json5.config.Json5Options;
import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;
import java.util.Objects;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * This Quest carries no id, chapter or tasks, unlike FTB Quests' Quest, so rewards created with it
 * see an empty quest.
 */
public class Quest {
    /** The text is the reward's JSON5, then editor edits name=value separated by spaces. */
    public static void completeFromConsole(String text, ServerPlayer player) {
        RewardType type = RewardTypes.get(Identifier.parse("questslotmachine:slot_spin"));
        if (type == null) {
            System.out.println("[ftbquests] no reward type questslotmachine:slot_spin");
            return;
        }
        Reward reward = type.factory().create(1, new Quest());
        int end = text.lastIndexOf('}') + 1;
        reward.readData(new Json5().parse(text.substring(0, end)).getAsJson5Object(), null);
        EditableConfigGroup editor = new EditableConfigGroup();
        reward.fillConfigGroup(editor);
        System.out.println("[ftbquests] editor: " + editor);
        String edits = text.substring(end).strip();
        if (!edits.isEmpty()) {
            for (String edit : edits.split("\\s+")) {
                String[] field = edit.split("=", 2);
                Objects.requireNonNull(editor.get(field[0]), "no field " + field[0]).apply(field[1]);
            }
            System.out.println("[ftbquests] edited: " + editor);
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        reward.writeNetData(buf);
        Reward copy = type.factory().create(1, new Quest());
        copy.readNetData(buf);
        boolean granted = copy.claim(player, true);
        System.out.println("[ftbquests] reward questslotmachine:slot_spin claimed: granted=" + granted + ", icon " + copy.getAltIcon()
                + ", button text \"" + copy.getButtonText() + "\", title \"" + copy.getAltTitle().getString() + "\"");
        Json5Object saved = new Json5Object();
        copy.writeData(saved, null);
        System.out.println("[ftbquests] saved: " + saved.toString(Json5Options.builder().build()));
    }
}
