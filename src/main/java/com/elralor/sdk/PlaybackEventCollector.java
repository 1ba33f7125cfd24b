package com.elralor.sdk;

import android.util.SparseArray;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Collects a player's analytics events and sends them to its listeners: each event goes out with
 * the event time it is given, and the last time of each event flag is kept.
 */
public final class PlaybackEventCollector {
    public final ListenerSet<AnalyticsListener> listeners;
    public AnalyticsListener.EventTime eventTime;
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();

    public PlaybackEventCollector(ListenerSet<AnalyticsListener> listeners, AnalyticsListener.EventTime eventTime) {
        this.listeners = listeners;
        this.eventTime = eventTime;
    }

    /** The event time of the player's current state. */
    public AnalyticsListener.EventTime currentEventTime() {
        return eventTime;
    }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerEvent event) {
        eventTimes.put(eventFlag, eventTime);
        event.eventTime = eventTime;
        listeners.sendEvent(eventFlag, event);
    }
}
