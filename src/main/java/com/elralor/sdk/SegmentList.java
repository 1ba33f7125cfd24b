package com.elralor.sdk;

import java.util.List;

/**
 * Timed items (e.g. cues) by event time: count of event times, the time at an index, the items
 * active at a time, and the index of the first event time after a time (-1 when none).
 */
public interface SegmentList {
    int count();

    long timeAt(int index);

    List itemsAt(long time);

    int indexAfter(long time);
}
