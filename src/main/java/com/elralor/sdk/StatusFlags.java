/*
 * Holds a count and an enabled flag, both fixed at construction.
 */
package com.elralor.sdk;

public final class StatusFlags {
    public final boolean enabled;

    public StatusFlags(int i, int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public final int count;
}
