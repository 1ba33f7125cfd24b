/*
 * Holds an array of listeners, stored as given without copying.
 */
package com.elralor.sdk;

public final class CompositeListener implements Marker2 {
    public final Listener[] listeners;

    public CompositeListener(Listener[] listeners) {
        this.listeners = listeners;
    }
}
