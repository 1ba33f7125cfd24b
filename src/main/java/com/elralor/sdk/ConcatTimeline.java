package com.elralor.sdk;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.AbstractConcatenatedTimeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.HashMap;

/**
 * The playlist's timeline: its child timelines (one per media source holder, in order) one after
 * the other, each child known by its uid.
 */
public final class ConcatTimeline extends AbstractConcatenatedTimeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    private final int[] firstPeriodIndices;
    private final int[] firstWindowIndices;
    private final int periodCount;
    private final int windowCount;
    private final HashMap<Object, Integer> childIndexByUid = new HashMap<>();

    public ConcatTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        this.firstPeriodIndices = new int[timelines.length];
        this.firstWindowIndices = new int[timelines.length];
        int periods = 0;
        int windows = 0;
        for (int i = 0; i < timelines.length; i++) {
            firstPeriodIndices[i] = periods;
            firstWindowIndices[i] = windows;
            periods += timelines[i].getPeriodCount();
            windows += timelines[i].getWindowCount();
            childIndexByUid.put(uids[i], i);
        }
        this.periodCount = periods;
        this.windowCount = windows;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    private static int lastIndexAtOrBelow(int[] firstIndices, int index) {
        int child = 0;
        for (int i = 0; i < firstIndices.length; i++) {
            if (firstIndices[i] <= index) {
                child = i;
            }
        }
        return child;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return lastIndexAtOrBelow(firstPeriodIndices, periodIndex);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return lastIndexAtOrBelow(firstWindowIndices, windowIndex);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        Integer index = childIndexByUid.get(childUid);
        return index == null ? -1 : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriodIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindowIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return uids[childIndex];
    }
}
