package com.elralor.sdk;

public abstract class ExtensionRegistryLoader {

    // The extension registry class, or null when it is not on the classpath.
    public static final Class extensionRegistryClass;

    static {
        Class<?> exClazz;

        // Looking the class up by name means a missing class gives null instead of a linkage error
        // when this class loads.
        try {
            exClazz = Class.forName("androidx.health.platform.client.proto.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            exClazz = null;
        }

        extensionRegistryClass = exClazz;
    }
}
