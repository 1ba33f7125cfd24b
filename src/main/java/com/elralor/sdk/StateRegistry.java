package com.elralor.sdk;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Registry of entries: the active ones, the ones still pending, and the active ones whose source is
 * active by their state's id. Callers hold the registry's lock.
 */
public final class StateRegistry {
    public final HashSet activeEntries = new HashSet();
    public final HashSet pendingEntries = new HashSet();
    public final HashMap entriesById = new HashMap();

    /**
     * Files entry under its state's id while its holder's source reports active and the id is not
     * null; otherwise leaves the index as it is.
     */
    public void refresh(RegistryEntry entry) {
        EntryState state = entry.state;
        if (state == null || state.id() == null || state.holder == null) {
            return;
        }
        Object source = state.holder.value;
        if (source instanceof StateSource && ((StateSource) source).isActive()) {
            entriesById.put(state.id(), entry);
        }
    }
}
