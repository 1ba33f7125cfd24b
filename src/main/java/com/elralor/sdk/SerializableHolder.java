/*
 * Holds one MeasurementScheduler reference in an immutable object marked Serializable.
 */
package com.elralor.sdk;

import java.io.Serializable;

public final class SerializableHolder
implements Serializable {
    public final MeasurementScheduler wrapped;

    public SerializableHolder(MeasurementScheduler ixdadexDeviceManager) {
        // Stores the argument as given, with no null check.
        this.wrapped = ixdadexDeviceManager;
    }
}
