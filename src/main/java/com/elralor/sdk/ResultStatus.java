package com.elralor.sdk;

import android.app.PendingIntent;

/**
 * The outcome of a Play services connection or sign-in step: code 0 is success; a failure may
 * carry the PendingIntent that resolves it.
 */
public final class ResultStatus {
    public final int code;
    public final PendingIntent resolution;

    public ResultStatus(int code) {
        this.code = code;
        this.resolution = null;
    }

    @Override
    public String toString() {
        return "ResultStatus{code=" + code + ", resolution=" + resolution + "}";
    }
}
