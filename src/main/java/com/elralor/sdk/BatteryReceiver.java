package com.elralor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the last battery status broadcast (ACTION_BATTERY_CHANGED) for BatteryLevelMonitor.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public static volatile Intent lastStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastStatus = intent;
    }
}
