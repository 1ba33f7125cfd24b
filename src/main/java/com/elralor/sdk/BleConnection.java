package com.elralor.sdk;

/**
 * The container a Firebase registrar's component factory is handed; the BLE layer's connection
 * members are written with its own files.
 */
public class BleConnection {

    /** The components the container holds, by their type. */
    public final java.util.Map<Class<?>, Object> components = new java.util.HashMap<>();

    /** The component of the type; null when the container holds none. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
