// Stand-in for Brigadier's Suggestions: completions sorted by text, without duplicates.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(Collection<String> texts) {
        list = new TreeSet<>(texts).stream().map(Suggestion::new).toList();
    }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }
}
