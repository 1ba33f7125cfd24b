package com.elralor.sdk;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a media source's events (each entry a listener with the handler to call it
 * on), and the window and period the events are about (null for none). Dispatchers made for
 * another period share the same list.
 */
public final class EventDispatcherList {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaSource.MediaPeriodId mediaPeriodId;

    public EventDispatcherList(CopyOnWriteArrayList listeners, int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
