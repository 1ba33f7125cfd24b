package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elralor.sdk.api.HealthMonitorException;

/**
 * Battery Level Monitor object.
 * Constructs a new BatteryLevelMonitor with the given threshold percentage.
 */
public final class BatteryLevelMonitor implements HealthCheck {
    /**
     * Static, so all monitors share one receiver and the last registration replaces the previous
     * one.
     */
    public static final BatteryReceiver RECEIVER = new BatteryReceiver();
    public final int threshold;

    /**
     * Constructs a new BatteryLevelMonitor with the given threshold percentage.
     */
    public BatteryLevelMonitor(final Context context, final int thresholdPercentage) {

        BatteryReceiver batteryReceiver = RECEIVER;
        // A percentage compared against the level computed in check.
        this.threshold = thresholdPercentage;

        // Unregister the battery receiver in case it has already been registered,
        // so that it is not registered more than once. An IllegalArgumentException
        // is thrown if it has not been registered yet.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
        }

        // Receive Intent.ACTION_BATTERY_CHANGED events
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // ACTION_BATTERY_CHANGED is sticky, so the last battery status is delivered to the
        // receiver soon after registration. The returned intent is not used.
        context.registerReceiver(RECEIVER, filter);

    }

    /**
     * Checks the battery level against the threshold.
     *
     * @throws HealthMonitorException If a battery is present and its level is below the threshold.
     */
    @Override
    public final void check() {
        final Intent status = BatteryReceiver.lastStatus;
        // With no status received yet, the battery counts as absent and the check passes.
        boolean present = status != null ? status.getBooleanExtra("present", true) : false;
        if (present) {
            final Intent current = BatteryReceiver.lastStatus;
            // Level 45 and scale 100 give 45.0, which fails against a threshold of 50. A missing
            // level gives -1 times 100 over the scale, so with scale 100 the result is -1.0 and
            // the check fails.
            float level = current != null
                    ? (float) (current.getIntExtra("level", -1) * 100) / BatteryReceiver.lastStatus.getIntExtra("scale", -1)
                    : 0.0F;
            // Negated comparison, so an undefined level also counts as too low.
            if (!(level >= threshold)) {
                throw new HealthMonitorException("DEVICE", 14); // battery low.
            }
        }
    }
}
