// Stand-in for Brigadier's StringArgumentType: only the single unquoted word form.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        // The word must be non-empty and end at a space or the end of the input.
        if (word.isEmpty() || reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException("Expected a word of letters, digits, _ - . +", reader.getString(), start);
        }
        return word;
    }
}
