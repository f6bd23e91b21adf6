// Stand-in for Brigadier's CommandDispatcher: parses a command line against the registered tree and runs it, or completes its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        Command<S> command = root.walk(new StringReader(input), source, args, true).getCommand();
        return command.run(new CommandContext<>(source, args));
    }

    /** What the argument being typed suggests for the input's last, partial word. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        int space = input.lastIndexOf(' ');
        Map<String, Object> args = new HashMap<>();
        return root.walk(new StringReader(input.substring(0, Math.max(space, 0))), source, args, true)
                .suggest(source, args, input.substring(space + 1));
    }
}
