// Stand-in for Health Connect client's read-records request (ReadRecordsRequest, a library that
// can't be had here), formerly under the short name its minified build gave it (K90): the record
// type, the time range filter, the data origins to keep (DataOrigin stand-ins) and the page token.
package com.elralor.sdk;

public class ReadRecordsRequest {
    public final Object recordType;
    public final Object timeRangeFilter;
    public final Iterable dataOriginFilter;
    public final String pageToken;

    public ReadRecordsRequest(Object recordType, Object timeRangeFilter, Iterable dataOrigins, String pageToken) {
        this.recordType = recordType;
        this.timeRangeFilter = timeRangeFilter;
        this.dataOriginFilter = dataOrigins;
        this.pageToken = pageToken;
    }
}
