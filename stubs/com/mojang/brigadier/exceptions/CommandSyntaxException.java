// Stand-in for Brigadier's CommandSyntaxException: a parse error that says what is wrong and where.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": "
                + input.substring(0, cursor) + "<--[HERE]" + input.substring(cursor));
    }
}
