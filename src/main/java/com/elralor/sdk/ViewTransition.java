package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A transition of views, with the listeners told about its progress.
 */
public class ViewTransition {
    public final ArrayList listeners = new ArrayList();

    public ViewTransition addListener(ViewTransitionListener listener) {
        this.listeners.add(listener);
        return this;
    }

    /**
     * Removing a listener that is not there does nothing.
     */
    public ViewTransition removeListener(ViewTransitionListener listener) {
        this.listeners.remove(listener);
        return this;
    }
}
