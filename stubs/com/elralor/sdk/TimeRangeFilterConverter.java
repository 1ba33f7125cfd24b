// Stand-in for Health Connect client's time-range converter (TimeRangeFilterConverter), formerly under
// its minified short name (KN): toProto gives a time range filter as a time spec proto.
package com.elralor.sdk;

public class TimeRangeFilterConverter {
    public static TimeSpec toProto(Object timeRangeFilter) {
        return new TimeSpec(timeRangeFilter);
    }
}
