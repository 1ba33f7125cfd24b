package com.elralor.sdk;

/** A connection failure waiting for resolution: its result and the id of the failing client. */
public final class FailureInfo {
    public final ResultStatus result;
    public final int clientId;

    public FailureInfo(ResultStatus result, int clientId) {
        this.result = result;
        this.clientId = clientId;
    }
}
