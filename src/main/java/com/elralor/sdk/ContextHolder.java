package com.elralor.sdk;

/**
 * Base of the stored-data states (TaggedIntValue holds data, NoneSentinel is the shared "none yet"
 * state with -1); each state keeps the int it was built with.
 * A state is what a store's read gives (FetchResult).
 */
public abstract class ContextHolder implements FetchResult {
    public final int version;

    public ContextHolder(int version) {
        this.version = version;
    }
}
