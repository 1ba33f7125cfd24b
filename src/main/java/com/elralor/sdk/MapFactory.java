package com.elralor.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds maps from KeyValue pairs, keeping their order; a repeated key keeps the last value.
 */
public abstract class MapFactory {
    public static Map mapOf(KeyValue... pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.length * 2));
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }

    public static Map mutableMapOf(KeyValue pair) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(pair.key, pair.value);
        return map;
    }

    public static Map mapOfSingle(KeyValue pair) {
        return Collections.singletonMap(pair.key, pair.value);
    }
}
