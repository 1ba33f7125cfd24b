package com.elralor.sdk;

import com.google.android.gms.common.api.Status;

/**
 * The result of a location call: its Status.
 */
public final class StatusResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
