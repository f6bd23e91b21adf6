/*
 * Registers the /slotmachine command tree, which needs game-master permission. The give branch
 * reads target players, a spin count from 1 to 1000 and an optional pool id, grants the spins
 * through SpinService and then opens the machine for each player. The open branch only opens the
 * machine. Both branches return the number of targeted players as the command result.
 */
package com.zenrarix.questslotmachine.command;

import com.zenrarix.questslotmachine.spin.PoolManager;
import com.zenrarix.questslotmachine.spin.SpinService;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /slotmachine give <targets> <spins> [pool]} and {@code /slotmachine open <targets>}.
 * Needs game-master permission.
 */
public final class SlotCommands {
    private SlotCommands() {
    }

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("slotmachine")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("give")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("spins", IntegerArgumentType.integer(1, 1000))
                                        .executes(ctx -> give(ctx, PoolManager.DEFAULT))
                                        .then(Commands.argument("pool", IdentifierArgument.id())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(PoolManager.ids(), builder))
                                                .executes(ctx -> give(ctx, IdentifierArgument.getId(ctx, "pool"))))))
                ).then(Commands.literal("open")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .executes(SlotCommands::open))));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, Identifier pool) throws CommandSyntaxException {
        // getPlayers throws a CommandSyntaxException when the selector matches no player, so the
        // loop always has at least one target.
        Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
        int spins = IntegerArgumentType.getInteger(ctx, "spins");
        for (ServerPlayer player : players) {
            SpinService.grantFreeSpins(player, pool, spins);
            // Granting comes first, so the spins are already stored by the time the machine opens
            // for the player.
            SpinService.openFromQuest(player);
        }
        // The true flag also broadcasts the message to other operators. It shows the requested
        // count, the pool and the number of players; for example, give @a 5 with three online
        // players reports 5, the pool id and 3.
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "commands.questslotmachine.give", spins, pool.toString(), players.size()), true);
        // Returning the player count makes the result usable by execute store.
        return players.size();
    }

    private static int open(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
        players.forEach(SpinService::openFromQuest);
        ctx.getSource().sendSuccess(() -> Component.translatable("commands.questslotmachine.open", players.size()), true);
        return players.size();
    }
}
