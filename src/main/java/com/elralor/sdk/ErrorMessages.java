package com.elralor.sdk;

import android.content.Context;

/** The text shown for a Google Play services error code. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "This app needs Google Play services, which is missing from your phone.";
            case 2:
                return "This app needs a newer version of Google Play services.";
            case 3:
                return "This app needs Google Play services, which is turned off.";
            case 18:
                return "Google Play services is updating.";
            default:
                return "Google Play services error (" + errorCode + ").";
        }
    }
}
