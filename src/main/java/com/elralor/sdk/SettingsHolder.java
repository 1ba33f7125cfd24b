/*
 * Holds one MeasurementScheduler reference, set once at construction and publicly readable.
 */
package com.elralor.sdk;

public final class SettingsHolder {
    public final MeasurementScheduler settings;

    public SettingsHolder(MeasurementScheduler settings) {
        // Stored as given, with no null check.
        this.settings = settings;
    }
}
