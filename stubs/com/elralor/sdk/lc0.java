// Stand-in for Health Connect client's read-data-range request proto (RequestProto's
// ReadDataRangeRequest), under its minified short name: y() starts a builder; t, s, u, v, w and x
// set the data type, the time spec, the data origin filters (pq), ascending order, the page size (the
// library's default, 1000) and the page token.
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

public class lc0 {
    public xq dataType;
    public TimeSpec timeSpec;
    public final List<pq> dataOriginFilters = new ArrayList<>();
    public boolean ascOrdering;
    public int pageSize;
    public String pageToken;

    public static Builder y() {
        return new Builder(new lc0());
    }

    public static void t(lc0 request, xq dataType) {
        request.dataType = dataType;
    }

    public static void s(lc0 request, TimeSpec timeSpec) {
        request.timeSpec = timeSpec;
    }

    public static void u(lc0 request, Iterable<pq> origins) {
        for (pq origin : origins) {
            request.dataOriginFilters.add(origin);
        }
    }

    public static void v(lc0 request) {
        request.ascOrdering = true;
    }

    public static void w(lc0 request) {
        request.pageSize = 1000;
    }

    public static void x(lc0 request, String pageToken) {
        request.pageToken = pageToken;
    }
}
