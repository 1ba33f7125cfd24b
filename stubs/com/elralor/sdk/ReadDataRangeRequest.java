// Stand-in for Health Connect client's read-data-range request proto (RequestProto's
// ReadDataRangeRequest), formerly under its minified short name (lc0): newBuilder() starts a
// builder; setDataType, setTimeSpec, addAllDataOriginFilters, setAscOrdering, setPageSize and
// setPageToken set the data type, the time spec, the data origin filters (pq), ascending order (on), the
// page size (the library's default, 1000) and the page token.
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

public class ReadDataRangeRequest {
    public DataType dataType;
    public TimeSpec timeSpec;
    public final List<pq> dataOriginFilters = new ArrayList<>();
    public boolean ascOrdering;
    public int pageSize;
    public String pageToken;

    public static Builder newBuilder() {
        return new Builder(new ReadDataRangeRequest());
    }

    public static void setDataType(ReadDataRangeRequest request, DataType dataType) {
        request.dataType = dataType;
    }

    public static void setTimeSpec(ReadDataRangeRequest request, TimeSpec timeSpec) {
        request.timeSpec = timeSpec;
    }

    public static void addAllDataOriginFilters(ReadDataRangeRequest request, Iterable<pq> origins) {
        for (pq origin : origins) {
            request.dataOriginFilters.add(origin);
        }
    }

    public static void setAscOrdering(ReadDataRangeRequest request) {
        request.ascOrdering = true;
    }

    public static void setPageSize(ReadDataRangeRequest request) {
        request.pageSize = 1000;
    }

    public static void setPageToken(ReadDataRangeRequest request, String pageToken) {
        request.pageToken = pageToken;
    }
}
