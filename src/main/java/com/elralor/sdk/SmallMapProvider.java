/*
 * Supplies BundleUtil with maps created by MapUtil.createMap with argument 8.
 */
package com.elralor.sdk;

import java.util.Map;

public final class SmallMapProvider extends BundleUtil {
    @Override // com.elralor.sdk.BundleUtil
    public final Map newMap() {
        return MapUtil.createMap(8);
    }
}
