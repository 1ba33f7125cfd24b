package com.elralor.sdk;

/**
 * The single shared instance that the interface exposes as DEFAULT.
 */
public final class DefaultConstants {
    public static final DefaultConstants INSTANCE = new DefaultConstants();

    private DefaultConstants() {
    }
}
