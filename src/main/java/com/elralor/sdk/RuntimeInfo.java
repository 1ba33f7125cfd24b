package com.elralor.sdk;

import android.os.Build;

/**
 * The runtime the encoder runs on: its API level.
 */
public final class RuntimeInfo {
    public static final int level = Build.VERSION.SDK_INT;
}
