package com.elralor.sdk;

/**
 * One unit conversion of a device definition (from unit, to unit, formula); loading the class only
 * registers it with LogUtil.
 */
public final class LogInitializer {
    static {
        LogUtil.tagFor(LogInitializer.class);
    }
}
