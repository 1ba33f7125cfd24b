package com.elralor.sdk;

import java.util.Map;

/**
 * Base of the map providers (SmallMapProvider): each gives a new map.
 */
public abstract class BundleUtil {
    public abstract Map newMap();
}
