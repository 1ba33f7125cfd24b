package com.elralor.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small map helpers of the encoders.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A new map holding the one entry key to value. */
    public static HashMap newMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiable(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
