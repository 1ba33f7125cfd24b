/*
 * Wraps a single Bluetooth GATT descriptor, which must not be null. Equality, hash code and string
 * form are all delegated to that descriptor, so two wrappers are equal exactly when their
 * descriptors are equal.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoveredDescriptor {
    public final BluetoothGattDescriptor descriptor;

    public DiscoveredDescriptor(BluetoothGattDescriptor bluetoothGattDescriptor) {
        Intrinsics.checkNotNullParameter(bluetoothGattDescriptor, "descriptor");
        this.descriptor = bluetoothGattDescriptor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoveredDescriptor)) {
            return false;
        }
        // Intrinsics.areEqual uses the descriptor's own equals, so identity or value equality
        // follows that class.
        if (!Intrinsics.areEqual(this.descriptor, ((DiscoveredDescriptor) obj).descriptor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.descriptor.hashCode();
    }

    @Override
    public final String toString() {
        return "DiscoveredDescriptor(descriptor=" + this.descriptor + ')';
    }
}
