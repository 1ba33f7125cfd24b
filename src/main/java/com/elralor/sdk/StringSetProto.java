package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The preferences proto's string set: its strings, in the order added.
 */
public final class StringSetProto implements LiteMessage {
    private final ArrayList<String> strings = new ArrayList<>();

    public static LiteBuilder newBuilder() {
        return new LiteBuilder(new StringSetProto());
    }

    public static void addAllStrings(StringSetProto set, Iterable<String> values) {
        for (String value : values) {
            if (value == null) {
                throw new NullPointerException("A string set can't hold null.");
            }
            set.strings.add(value);
        }
    }

    public List<String> getStringsList() {
        return Collections.unmodifiableList(strings);
    }

    @Override
    public StringSetProto copy() {
        StringSetProto copy = new StringSetProto();
        copy.strings.addAll(strings);
        return copy;
    }
}
