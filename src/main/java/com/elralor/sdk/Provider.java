package com.elralor.sdk;

/**
 * Provides one shared instance: a node of the event-transport runtime's component graph
 * (ResourceExtractor.createComponent), made once and handed to every node that depends on it.
 */
public final class Provider {
    public final Object instance;

    public Provider(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return this.instance;
    }
}
