/*
 * Exposes one shared, eagerly created instance through INSTANCE; it holds no state.
 */
package com.elralor.sdk;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
