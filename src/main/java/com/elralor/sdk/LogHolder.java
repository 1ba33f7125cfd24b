package com.elralor.sdk;

/**
 * Holder of the app's shared logger; the device loaders pass its instance to
 * StringUtils.buildDeviceTag.
 */
public final class LogHolder {
    public static final LogHolder instance = new LogHolder();
}
