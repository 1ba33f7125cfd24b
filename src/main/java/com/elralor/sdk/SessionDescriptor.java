package com.elralor.sdk;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * One playback session of PlaybackSessionTracker: a window of the timeline (and, for an ad, the
 * ad's media period), whether it was created and whether it is active.
 */
public final class SessionDescriptor {
    public final String id;
    public int windowIndex;
    public long windowSequenceNumber;
    public MediaSource.MediaPeriodId adMediaPeriodId;
    public boolean created;
    public boolean active;

    private final Timeline.Window window = new Timeline.Window();
    private final Timeline.Period period = new Timeline.Period();

    public SessionDescriptor(String id, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        this.id = id;
        this.windowIndex = windowIndex;
        this.windowSequenceNumber = mediaPeriodId == null ? C.INDEX_UNSET : mediaPeriodId.windowSequenceNumber;
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            this.adMediaPeriodId = mediaPeriodId;
        }
    }

    /** Whether the session is the one of this window and media period. */
    public boolean belongsToSession(int eventWindowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        if (mediaPeriodId == null) {
            return eventWindowIndex == windowIndex;
        }
        if (adMediaPeriodId == null) {
            return !mediaPeriodId.isAd() && mediaPeriodId.windowSequenceNumber == windowSequenceNumber;
        }
        return mediaPeriodId.windowSequenceNumber == adMediaPeriodId.windowSequenceNumber
                && mediaPeriodId.adGroupIndex == adMediaPeriodId.adGroupIndex
                && mediaPeriodId.adIndexInAdGroup == adMediaPeriodId.adIndexInAdGroup;
    }

    /**
     * Moves the session's window index into the new timeline. False when its window (or its ad's
     * period) is no longer there.
     */
    public boolean resolveToNewTimeline(Timeline oldTimeline, Timeline newTimeline) {
        windowIndex = resolveWindowIndexToNewTimeline(oldTimeline, newTimeline, windowIndex);
        if (windowIndex == C.INDEX_UNSET) {
            return false;
        }
        if (adMediaPeriodId == null) {
            return true;
        }
        return newTimeline.getIndexOfPeriod(adMediaPeriodId.periodUid) != C.INDEX_UNSET;
    }

    /** Whether the event happens after this session, so the session is over. */
    public boolean isFinishedAt(AnalyticsListener.EventTime eventTime) {
        MediaSource.MediaPeriodId eventPeriodId = eventTime.mediaPeriodId;
        if (eventPeriodId == null) {
            // A session without a media period ends when another window plays.
            return windowIndex != eventTime.windowIndex;
        }
        if (windowSequenceNumber == C.INDEX_UNSET) {
            return false;
        }
        if (eventPeriodId.windowSequenceNumber > windowSequenceNumber) {
            return true;
        }
        if (adMediaPeriodId == null) {
            return false;
        }
        int eventPeriodIndex = eventTime.timeline.getIndexOfPeriod(eventPeriodId.periodUid);
        int adPeriodIndex = eventTime.timeline.getIndexOfPeriod(adMediaPeriodId.periodUid);
        if (eventPeriodId.windowSequenceNumber < adMediaPeriodId.windowSequenceNumber
                || eventPeriodIndex < adPeriodIndex) {
            return false;
        }
        if (eventPeriodIndex > adPeriodIndex) {
            return true;
        }
        if (eventPeriodId.isAd()) {
            int eventAdGroup = eventPeriodId.adGroupIndex;
            return eventAdGroup > adMediaPeriodId.adGroupIndex
                    || (eventAdGroup == adMediaPeriodId.adGroupIndex
                    && eventPeriodId.adIndexInAdGroup > adMediaPeriodId.adIndexInAdGroup);
        }
        return eventPeriodId.nextAdGroupIndex == C.INDEX_UNSET
                || eventPeriodId.nextAdGroupIndex > adMediaPeriodId.adGroupIndex;
    }

    private int resolveWindowIndexToNewTimeline(Timeline oldTimeline, Timeline newTimeline, int index) {
        if (index >= oldTimeline.getWindowCount()) {
            return index < newTimeline.getWindowCount() ? index : C.INDEX_UNSET;
        }
        oldTimeline.getWindow(index, window);
        for (int periodIndex = window.firstPeriodIndex; periodIndex <= window.lastPeriodIndex; periodIndex++) {
            Object periodUid = oldTimeline.getUidOfPeriod(periodIndex);
            int newPeriodIndex = newTimeline.getIndexOfPeriod(periodUid);
            if (newPeriodIndex != C.INDEX_UNSET) {
                return newTimeline.getPeriod(newPeriodIndex, period).windowIndex;
            }
        }
        return C.INDEX_UNSET;
    }
}
