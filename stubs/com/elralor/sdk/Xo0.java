// Stand-in for Health Connect client's time spec proto (TimeProto's TimeSpec), under its minified
// short name: the time range filter it is made from.
package com.elralor.sdk;

public class Xo0 {
    public final Object filter;

    public Xo0(Object filter) {
        this.filter = filter;
    }
}
