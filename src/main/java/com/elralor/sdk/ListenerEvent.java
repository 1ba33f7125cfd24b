package com.elralor.sdk;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * An analytics event sent to each listener, chosen by kind, with the event time the collector gave
 * it. Kind 1 reports the player released.
 */
public final class ListenerEvent implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;
    public AnalyticsListener.EventTime eventTime;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        if (kind == 1) {
            listener.onPlayerReleased(eventTime);
        }
    }
}
