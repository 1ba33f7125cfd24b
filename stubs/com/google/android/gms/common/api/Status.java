// Stand-in for Google Play services' Status (a service library that can't be had here): the
// result code of a Play services call, with its message; codes 0 and below are success.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null, null, null);

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;
    private final Object connectionResult;

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent, Object connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

    public Status(int statusCode) {
        this(statusCode, null, null, null);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return pendingIntent;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }
}
