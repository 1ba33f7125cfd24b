package com.elralor.sdk;

/**
 * TextStateHolder's id store: the id last persisted, the secondary id it is persisted under, and
 * the storage it is persisted to. TextStateHolder reads and sets it under the store's lock.
 */
public final class SessionIdStore {
    public Object currentId;
    public Object secondaryId;
    public Object storage;

    /** Persists text under secondaryId in storage's components, replacing the value kept there. */
    public static void persist(BleConnection storage, String text, String secondaryId) {
        storage.components.put(secondaryId, text);
    }
}
