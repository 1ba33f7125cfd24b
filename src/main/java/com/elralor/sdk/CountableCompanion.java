package com.elralor.sdk;

/**
 * The single shared instance that the interface exposes as DEFAULT.
 */
public final class CountableCompanion {
    public static final CountableCompanion INSTANCE = new CountableCompanion();

    private CountableCompanion() {
    }
}
