package com.elralor.sdk;

import java.util.ArrayList;

/**
 * One user's part of an OGSC measurement transfer plan (a MediaSourceRegistry's requests): the
 * user (dataType, the resume info's user id), the transfer payload, the builders of the user's
 * vital-data blocks, and the user's record count and byte size (-1 until the plan is built).
 */
public final class PendingRequest {
    public Integer dataType = 0;
    public final ArrayList builders = new ArrayList<>();
    public Payload payload = null;
    public Integer previousId;
    /**
     * The chained assignment starts both previousId and currentId at -1.
     */
    public Integer currentId = previousId = -1;
    /** The same list as builders, under the name the registry's track lookup uses. */
    public final ArrayList algorithms = builders;
    public Integer recordCount = -1;
    public Integer totalSize = -1;

    public PendingRequest(MediaSourceRegistry mediaSourceRegistry, Integer v, Payload payload) {
        this.dataType = v;
        this.payload = payload;
    }
}
