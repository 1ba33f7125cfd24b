/*
 * Wrapper over a HashMap with typed puts. putLong and putString take the value before the key, and
 * a repeated key overwrites the earlier entry.
 */
package com.elralor.sdk;

import java.util.HashMap;

public final class PropertyMap {
    public final HashMap entries = new HashMap();

    public final void putLong(long j, String str) {
        this.entries.put(str, Long.valueOf(j));
    }

    public final void putNested(PropertyMap propertyMap, String str) {
        this.entries.put(str, propertyMap);
    }

    public final void putString(String value, String key) {
        this.entries.put(key, value);
    }
}
