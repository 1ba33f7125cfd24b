package com.elralor.sdk;

/**
 * Base of the stored-data states (TaggedIntValue holds data, NoneSentinel is the shared "none yet"
 * state with -1); each state keeps the int it was built with.
 */
public abstract class ContextHolder {
    public final int version;

    public ContextHolder(int version) {
        this.version = version;
    }
}
