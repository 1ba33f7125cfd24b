package com.elralor.sdk;

/**
 * One shared instance of the event-transport runtime's component graph (ResourceExtractor.createComponent),
 * made once and handed to every node that depends on it.
 */
public final class Provider {
    public final Object instance;

    public Provider(Object instance) {
        this.instance = instance;
    }
}
