// Stand-in for Health Connect client's time-range converter, under its minified short name: v gives
// a time range filter as a time spec proto.
package com.elralor.sdk;

public class KN {
    public static TimeSpec v(Object timeRangeFilter) {
        return new TimeSpec(timeRangeFilter);
    }
}
