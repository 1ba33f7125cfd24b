package com.elralor.sdk;

/** Integer remainders that stay in range for negative values. */
public final class IntModUtil {
    /** value modulo n as an int in 0 to n - 1 (the fraction dropped): -1.5 modulo 60 gives 58. */
    public static int floorMod(double value, int n) {
        return (int) Math.floorMod((long) Math.floor(value), (long) n);
    }

    /** Whether this app's process is in the foreground or visible to the user. */
    public static boolean isAppInForeground() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
