package com.elralor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether Google Play services is installed and enabled on the phone. */
public final class PackageChecker {
    private PackageChecker() {
    }

    public static boolean isInstalled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
