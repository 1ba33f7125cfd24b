/*
 * Wraps one BluetoothGattCharacteristic and answers for it: equality and hashing delegate to the
 * wrapped object, while getUuid and getServiceUuid read UUIDs from it and from the service that
 * owns it, failing if either UUID comes back null.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoveredCharacteristic implements Discovered {
    public final BluetoothGattCharacteristic characteristic;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two wrappers are equal exactly when their characteristics are equal, which keeps equals
        // consistent with hashCode below.
        return obj instanceof DiscoveredCharacteristic ? Intrinsics.areEqual(this.characteristic, ((DiscoveredCharacteristic) obj).characteristic) : false;
    }

    @Override
    public final UUID getServiceUuid() {
        // Reads the UUID through the owning service rather than the characteristic itself.
        UUID uuid = this.characteristic.getService().getUuid();
        Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
        return uuid;
    }

    @Override
    public final UUID getUuid() {
        UUID uuid = this.characteristic.getUuid();
        Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
        return uuid;
    }

    @Override
    public final int hashCode() {
        return this.characteristic.hashCode();
    }

    public DiscoveredCharacteristic(BluetoothGattCharacteristic characteristic) {
        super();
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        this.characteristic = characteristic;
        // collectionSizeOrDefault sizes the list to the descriptor count, or to 10 when the
        // iterable is not a Collection; each descriptor gets its own DiscoveredDescriptor.
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        Intrinsics.checkNotNullExpressionValue(descriptors, "getDescriptors(...)");
        Iterable<BluetoothGattDescriptor> iterable = descriptors;
        // The wrapped descriptors are built but not kept.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (BluetoothGattDescriptor descriptor : iterable) {
            list.add(new DiscoveredDescriptor(descriptor));
        }
    }

    @Override
    public final String toString() {
        return "DiscoveredCharacteristic(characteristic=" + this.characteristic + ')';
    }
}
