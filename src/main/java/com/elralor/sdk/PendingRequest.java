package com.elralor.sdk;

import java.util.ArrayList;

public final class PendingRequest {
    public Integer attempts = 0;
    public final ArrayList queue = new ArrayList<>();
    public Payload listener = null;
    public Integer previousId;
    /**
     * The chained assignment starts both previousId and currentId at -1.
     */
    public Integer currentId = previousId = -1;

    public PendingRequest(MediaSourceRegistry mediaSourceRegistry, Integer v, Payload payload) {
        this.attempts = v;
        this.listener = payload;
        this.dataType = v;
        this.payload = payload;
    }

    public Integer dataType;
    public Payload payload;
    public final ArrayList builders = queue;
    public Integer recordCount = -1;
    public Integer totalSize = -1;
}
