package com.elralor.sdk;

/**
 * The Android side of an ApplicationInfo2 (package and build of the app).
 */
public final class AndroidAppInfo {
}
