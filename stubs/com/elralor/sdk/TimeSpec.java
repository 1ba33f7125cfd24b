// Stand-in for Health Connect client's time spec proto (TimeProto's TimeSpec), formerly under its
// minified short name (Xo0): the time range filter it is made from.
package com.elralor.sdk;

public class TimeSpec {
    public final Object filter;

    public TimeSpec(Object filter) {
        this.filter = filter;
    }
}
