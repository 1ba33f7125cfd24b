package com.elralor.sdk;

/**
 * One height entry of the regional user-input settings; loading the class only registers it with
 * LogUtil.
 */
public final class HeightItem {
    static {
        LogUtil.tagFor(HeightItem.class);
    }
}
