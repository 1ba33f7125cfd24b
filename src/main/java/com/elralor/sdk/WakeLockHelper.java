package com.elralor.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Starts a service while holding a partial wake lock, so the device stays awake until the service
 * runs. The lock is released by its timeout, one minute after each start.
 */
public final class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized ComponentName startWakefulService(Context context, Intent intent) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
            wakeLock.setReferenceCounted(true);
        }
        ComponentName componentName = context.startService(intent);
        // A service that was not found needs no lock.
        if (componentName != null) {
            wakeLock.acquire(60000L);
        }
        return componentName;
    }
}
