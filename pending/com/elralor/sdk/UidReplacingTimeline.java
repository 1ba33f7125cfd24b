package com.elralor.sdk;

public final class UidReplacingTimeline extends WrappingTimeline {

    public final Object periodUid;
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
        if (PLACEHOLDER_UID.equals(obj) && (obj2 = this.periodUid) != null) {
            obj = obj2;
        }
        return timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean z) {
        this.timeline.getPeriod(i, period, z);
        if (ObjectUtil.areEqual(period.periodUid, this.periodUid) && z) {
            period.periodUid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        return ObjectUtil.areEqual(uidOfPeriod, this.periodUid) ? PLACEHOLDER_UID : uidOfPeriod;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        this.timeline.getWindow(i, window, j);
        if (ObjectUtil.areEqual(window.uid, this.windowUid)) {
            window.uid = TimelineWindow.DEFAULT_UID;
        }
        return window;
    }
}
