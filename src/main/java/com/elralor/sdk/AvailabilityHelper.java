package com.elralor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Google Play services' availability errors on an activity: the intent that resolves an error
 * (the store page when services are missing or too old, the app settings when turned off) and
 * the dialog that offers it.
 */
public class AvailabilityHelper {
    public Intent getErrorResolution(Context context, int errorCode, String tag) {
        switch (errorCode) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"))
                        .setPackage("com.android.vending");
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", "com.google.android.gms", null));
            default:
                return null;
        }
    }

    /** Shows the error's dialog; false when the error has no resolution to offer. */
    public boolean showErrorDialog(Activity activity, FragmentHost host, int errorCode, ErrorLifecycle lifecycle) {
        Intent resolution = getErrorResolution(activity, errorCode, "d");
        if (resolution == null) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(ErrorMessages.getErrorMessage(activity, errorCode))
                .setPositiveButton(android.R.string.ok, (d, which) -> activity.startActivity(resolution))
                .create();
        attachDialog(activity, dialog, "GooglePlayServicesErrorDialog", lifecycle);
        return true;
    }

    /** Shows the dialog on the activity (tag names it). */
    public static void attachDialog(Activity activity, AlertDialog dialog, String tag, ErrorLifecycle lifecycle) {
        dialog.show();
    }
}
