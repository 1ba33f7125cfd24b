package com.elralor.sdk;

/** The log tag of the charging constraint tracker. */
public final class PowerTag {
    public static final String TAG = "WM-BatteryChrgTracker";

    private PowerTag() {
    }
}
