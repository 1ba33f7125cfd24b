/*
 * Wraps a media Timeline and hides one window UID and one period UID behind fixed placeholders.
 * Reads report SINGLE_WINDOW_UID for that window and PLACEHOLDER_UID for that period.
 * getIndexOfPeriod maps PLACEHOLDER_UID back to the real period UID, so lookups still resolve.
 */
package com.elralor.sdk;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public final class UidReplacingTimeline extends ForwardingTimeline {

    public final Object periodUid;
    /**
     * One object shared by every instance and matched by identity.
     */
    public static final Object PLACEHOLDER_UID = new Object();

    public final Object windowUid;

    public UidReplacingTimeline(Timeline timeline, Object obj, Object obj2) {
        super(timeline);
        this.windowUid = obj;
        this.periodUid = obj2;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        Object obj2;
        Timeline timeline = this.timeline;
        // With periodUid X, getUidOfPeriod(0) returns PLACEHOLDER_UID and this maps it back to X
        // and index 0; with a null periodUid the placeholder is passed on unchanged.
        if (PLACEHOLDER_UID.equals(obj) && (obj2 = this.periodUid) != null) {
            obj = obj2;
        }
        return timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        this.timeline.getPeriod(i, period, z);
        // The UID is swapped only when the caller asks for IDs to be filled in, which is the
        // boolean argument.
        if (BuildInfo.areEqual(period.uid, this.periodUid) && z) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        return BuildInfo.areEqual(uidOfPeriod, this.periodUid) ? PLACEHOLDER_UID : uidOfPeriod;
    }

    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window window, long j) {
        this.timeline.getWindow(i, window, j);
        if (BuildInfo.areEqual(window.uid, this.windowUid)) {
            window.uid = Timeline.Window.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
