package com.elralor.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds read maps from key-value pairs, keeping the pairs' order; a later pair with the same key
 * wins.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static Map of(KeyValue[] pairs) {
        LinkedHashMap map = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(pairs.length));
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
