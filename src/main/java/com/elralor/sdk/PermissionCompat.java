/*
 * Static helpers for an activity: one reports whether it was launched from a bubble, the other
 * whether a permission rationale should be shown.
 */
package com.elralor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

public abstract class PermissionCompat {
    public static boolean launchedFromBubble(Activity activity) {
        return activity.isLaunchedFromBubble();
    }

    @SuppressLint("BanUncheckedReflection")
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // The method is called by reflection on the application's package manager. If it is
        // missing, inaccessible or throws, the code falls back to the Activity method of the same
        // name.
        try {
            return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(activity.getApplication().getPackageManager(), new Object[]{permission})).booleanValue();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
