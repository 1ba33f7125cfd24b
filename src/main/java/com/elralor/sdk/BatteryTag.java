package com.elralor.sdk;

/** The log tag of the battery-not-low constraint tracker. */
public final class BatteryTag {
    public static final String TAG = "WM-BatteryNotLowTracker";

    private BatteryTag() {
    }
}
