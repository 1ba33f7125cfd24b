/*
 * Immutable holder of a name, a count, a path and a set of labels; note the constructor takes them
 * in the order name, count, path, labels.
 */
package com.elralor.sdk;

import java.util.Set;

public final class ConfigEntry {
    public final int count;
    public final Set labels;
    public final String name;
    public final String path;

    public ConfigEntry(String str, int i, String str2, Set set) {
        this.count = i;
        this.name = str;
        this.path = str2;
        this.labels = set;
    }
}
