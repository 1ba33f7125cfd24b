package com.elralor.sdk;

import androidx.media3.common.util.ListenerSet;

/**
 * One event sent to each listener of a listener set: invoke is called with the listener.
 */
public interface StateSetter extends ListenerSet.Event {
    void invoke(Object listener);
}
