/*
 * Holds an OgscDevice as a final delegate behind the EventListener interface.
 */
package com.elralor.sdk;

import java.util.EventListener;

public final class ListenerWrapper implements EventListener {
    public final OgscDevice delegate;

    public ListenerWrapper(OgscDevice ogscDevice) {
        this.delegate = ogscDevice;
    }
}
