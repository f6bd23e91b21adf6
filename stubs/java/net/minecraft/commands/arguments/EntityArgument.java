// Stand-in for Minecraft's EntityArgument: players named in a command by name, @s, @p or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public record Selector(String text) {
    }

    public static EntityArgument players() {
        return new EntityArgument();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        return new Selector(reader.readUnquotedString());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String text = context.getArgument(name, Selector.class).text();
        ServerPlayer self = context.getSource().getPlayer();
        List<ServerPlayer> all = context.getSource().getServer().getPlayerList().getPlayers();
        // Names match case-insensitively, and only @s, @p and @a are known, while Minecraft also
        // accepts @r, UUIDs and bracketed selector options.
        List<ServerPlayer> found = switch (text) {
            case "@s" -> List.of(self);
            case "@a" -> all;
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> distance(p, self))).stream().toList();
            default -> all.stream().filter(p -> p.getName().getString().equalsIgnoreCase(text)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }

    private static double distance(ServerPlayer a, ServerPlayer b) {
        double dx = a.blockPosition().getX() - b.blockPosition().getX();
        double dy = a.blockPosition().getY() - b.blockPosition().getY();
        double dz = a.blockPosition().getZ() - b.blockPosition().getZ();
        return dx * dx + dy * dy + dz * dz;
    }
}
