package com.elralor.sdk;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection conversions.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The strings as a set, in list order; a repeated string is kept once. */
    public static Set<String> toStringSet(List<String> strings) {
        return new LinkedHashSet<>(strings);
    }
}
