package com.elralor.sdk;

/**
 * The state a RegistryEntry is given: the holder of its source, its id (null when it has none), and
 * the step run just before the state is applied.
 */
public final class EntryState {
    public final Holder holder;
    public final Object id;
    public final Runnable onApply;

    public EntryState(Holder holder, Object id, Runnable onApply) {
        this.holder = holder;
        this.id = id;
        this.onApply = onApply;
    }

    public Object id() {
        return id;
    }
}
