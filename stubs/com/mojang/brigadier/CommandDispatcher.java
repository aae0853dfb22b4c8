// Stand-in for Brigadier's CommandDispatcher: a small working dispatcher for this project's tests and example.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    // Runs input (no leading slash); words are split on single spaces.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(input, input.length(), source, arguments);
        if (node.getCommand() == null) {
            String problem = node == root ? "Unknown command" : "Incomplete command";
            throw new CommandSyntaxException(problem, input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Completions for the last, possibly empty, word of input.
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's own method takes ParseResults, not a string and a source; this one reparses
        // the input up to its last space.
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        TreeSet<String> texts = new TreeSet<>();
        try {
            CommandNode<S> node = walk(input, start, source, arguments);
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (child.canUse(source)) {
                    child.listSuggestions(context, new SuggestionsBuilder(input, start)).join()
                            .getList().forEach(s -> texts.add(s.getText()));
                }
            }
        } catch (CommandSyntaxException e) {
            texts.clear();
        }
        return CompletableFuture.completedFuture(new Suggestions(texts));
    }

    // Parses the words before end from the root and returns the node reached.
    private CommandNode<S> walk(String input, int end, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (reader.getCursor() < end) {
            node = step(node, reader, source, arguments);
            if (reader.canRead()) {
                reader.skip(); // the space after the word
            }
        }
        return node;
    }

    // Parses the word at the cursor with the first visible child of node that takes it.
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // Here the first usable child that parses the word wins, in registration order; Brigadier
        // instead tries the relevant children and keeps the best parse, preferring a literal whose
        // text matches.
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                reader.setCursor(start);
                try {
                    if (child.parse(reader, arguments)) {
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        if (error != null) {
            throw error;
        }
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command",
                reader.getString(), start);
    }
}
