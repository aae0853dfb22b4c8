// Stand-in for Brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.IntPredicate;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    // Reads the rest of the word as a whole number.
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Takes everything up to the next space, so "12ab" fails as a whole; Brigadier reads only
        // digits, '.' and '-' and would return 12.
        String number = readWhile(c -> c != ' ');
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected an integer, found '" + number + "'", string, start);
        }
    }

    // Reads ASCII letters, digits and _ - . +
    public String readUnquotedString() {
        return readWhile(c -> c < 128 && (Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0));
    }

    private String readWhile(IntPredicate accept) {
        int start = cursor;
        while (canRead() && accept.test(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
