package com.elralor.sdk;

/**
 * A preference key with the value to put under it.
 */
public final class PreferencePair {
    public final PreferencesKey key;
    public final Object value;

    public PreferencePair(PreferencesKey key, Object value) {
        this.key = key;
        this.value = value;
    }
}
