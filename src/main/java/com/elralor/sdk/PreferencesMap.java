package com.elralor.sdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stored preferences by key, in the order put. Made frozen, it can't be changed.
 * A put of null removes the key; a set or byte array is copied, so later changes to it don't reach
 * the map.
 */
public final class PreferencesMap {
    private final Map<PreferencesKey, Object> preferences;
    private final AtomicBoolean frozen;

    public PreferencesMap(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    public PreferencesMap(Map<PreferencesKey, Object> preferences, boolean startFrozen) {
        this.preferences = preferences;
        this.frozen = new AtomicBoolean(startFrozen);
    }

    public void checkMutable() {
        if (frozen.get()) {
            throw new IllegalStateException("These preferences can't be changed any more.");
        }
    }

    public void put(PreferencesKey key, Object value) {
        checkMutable();
        if (value == null) {
            preferences.remove(key);
        } else if (value instanceof Set) {
            preferences.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set) value)));
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            preferences.put(key, Arrays.copyOf(bytes, bytes.length));
        } else {
            preferences.put(key, value);
        }
    }

    public Object get(PreferencesKey key) {
        return preferences.get(key);
    }

    public Map<PreferencesKey, Object> asMap() {
        return Collections.unmodifiableMap(preferences);
    }
}
