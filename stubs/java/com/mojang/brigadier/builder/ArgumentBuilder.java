// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, also used to parse with.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private int literals;
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    SuggestionProvider<S> suggestions;

    // A null type makes this node a literal word.
    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    // Literals are kept ahead of arguments so they are tried first.
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child.type == null ? literals++ : children.size(), child);
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    // The command to run when the line ends at this node.
    public Command<S> getCommand() throws CommandSyntaxException {
        if (command == null) throw new CommandSyntaxException(UNKNOWN);
        return command;
    }

    // What the arguments after this node suggest for the partial word typed after it.
    public List<String> suggest(S source, Map<String, Object> args, String partial) throws CommandSyntaxException {
        List<String> list = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.suggestions != null && child.requirement.test(source)) {
                list.addAll(child.suggestions.getSuggestions(new CommandContext<>(source, args), new SuggestionsBuilder(partial)).join().getList());
            }
        }
        return list;
    }

    // Matches the line after this node's word, putting argument values in args; returns the node the line ends at.
    public ArgumentBuilder<S, ?> walk(StringReader reader, S source, Map<String, Object> args, boolean root) throws CommandSyntaxException {
        if (!reader.canRead()) {
            return this;
        }
        if (!root) {
            if (reader.peek() != ' ') throw new CommandSyntaxException(INCORRECT);
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.requirement.test(source)) continue;
            reader.setCursor(start);
            if (child.type == null) {
                if (!reader.readUnquotedString().equals(child.name)) continue;
            } else {
                try {
                    args.put(child.name, child.type.parse(reader));
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                    continue;
                }
            }
            return child.walk(reader, source, args, false);
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(root ? UNKNOWN : INCORRECT);
    }
}
