package com.elralor.sdk;

import androidx.media3.exoplayer.source.MediaSource;

/** The player's analytics collector: event times, and events sent under their numbers. */
public interface PlaybackAnalytics {
    Object currentEventTime();

    Object eventTimeFor(MediaSource.MediaPeriodId periodId);

    void sendEvent(Object eventTime, int eventType, Object event);

    PeriodTracker getPeriodTracker();

    /** The analytics' media-period queue. */
    interface PeriodTracker {
        Object getPlayingPeriod();
    }

    /** The event time of each event of the current batch, keyed by the event. */
    android.util.SparseArray<Object> getEventTimes();
}
