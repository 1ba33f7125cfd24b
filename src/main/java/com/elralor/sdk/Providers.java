package com.elralor.sdk;

/**
 * Makes the component graph's providers (ResourceExtractor.createComponent).
 */
public final class Providers {
    private Providers() {
    }

    /** A provider of instance, shared by every node it is handed to. */
    public static Provider of(Object instance) {
        return new Provider(instance);
    }
}
