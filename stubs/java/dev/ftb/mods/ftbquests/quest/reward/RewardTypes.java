// Stand-in for FTB Quests' RewardTypes: the registry of reward kinds.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RewardTypes {
    private static final Map<Identifier, RewardType> TYPES = new HashMap<>();

    public static RewardType register(Identifier id, RewardType.Factory factory, Supplier<Icon<?>> icon) {
        RewardType type = new RewardType(id, factory, icon);
        TYPES.put(id, type);
        return type;
    }

    public static RewardType get(Identifier id) {
        return TYPES.get(id);
    }
}
