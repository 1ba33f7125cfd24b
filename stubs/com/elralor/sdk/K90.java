// Stand-in for Health Connect client's read-records request (ReadRecordsRequest, a library that
// can't be had here) under the short name its minified build gave it: the record type (a), the
// time range filter (b), the data origins to keep (c, DataOrigin stand-ins) and the page token (d).
package com.elralor.sdk;

public class K90 {
    public final Object a;
    public final Object b;
    public final Iterable c;
    public final String d;

    public K90(Object recordType, Object timeRangeFilter, Iterable dataOrigins, String pageToken) {
        this.a = recordType;
        this.b = timeRangeFilter;
        this.c = dataOrigins;
        this.d = pageToken;
    }
}
