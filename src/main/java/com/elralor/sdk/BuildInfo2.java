package com.elralor.sdk;

import android.os.Build;

/**
 * Build facts the legacy scanner pieces read: the API level and the debug output level (0, none;
 * level, logLevel and debugLevel are the same value under the names the pieces use).
 */
public final class BuildInfo2 {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final int logLevel = 0;
    public static final int level = logLevel;
    public static final int debugLevel = logLevel;

    private BuildInfo2() {
    }
}
