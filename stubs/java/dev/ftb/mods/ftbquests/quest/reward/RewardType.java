// Stand-in for FTB Quests' RewardType: a reward kind's id, factory and icon.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.Quest;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public record RewardType(Identifier id, Factory factory, Supplier<Icon<?>> icon) {
    public interface Factory {
        Reward create(long id, Quest quest);
    }
}
