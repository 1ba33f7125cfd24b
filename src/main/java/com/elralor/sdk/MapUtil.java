package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public final class MapUtil {
    /** A new empty map with room for capacity entries. */
    public static Map createMap(int capacity) {
        return new HashMap(capacity);
    }
}
