/*
 * Pairs a ConfigEntry with an int index; DEFAULT_LIMIT is one static SizeLimit built with 22.
 */
package com.elralor.sdk;

public final class ValueWithIndex {
    public final ConfigEntry entry;
    public final int index;
    public static final SizeLimit DEFAULT_LIMIT = new SizeLimit(22);

    public ValueWithIndex(ConfigEntry config, int i) {
        this.entry = config;
        this.index = i;
    }
}
