package com.elralor.sdk;

/**
 * One entry of a StateRegistry: its current state (null until one is applied) and the step run
 * after a new state is applied.
 */
public final class RegistryEntry {
    public EntryState state;
    public final Runnable onUpdate;

    public RegistryEntry(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }
}
