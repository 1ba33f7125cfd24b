package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A discovered characteristic as the BLE layer keeps it: the platform characteristic, the BleService
 * that owns it and its descriptors (DescriptorHolder, each pointing back here). BleService fills it.
 */
public final class BleCharacteristic {
    public BluetoothGattCharacteristic gattCharacteristic;
    public BleService service;
    public ArrayList descriptors;

    public final String getUuidString() {
        return this.gattCharacteristic.getUuid().toString();
    }

    /** The value last read or notified (the platform characteristic's cached value). */
    public final byte[] getValue() {
        return this.gattCharacteristic.getValue();
    }

    /** The descriptors matching the given UUIDs (in their order), or all of them when none are given. */
    public final DescriptorHolder[] findDescriptors(UUID[] uuids) {
        ArrayList<DescriptorHolder> found = new ArrayList<>();
        if (uuids == null || uuids.length == 0) {
            for (Object o : this.descriptors) found.add((DescriptorHolder) o);
        } else {
            for (UUID uuid : uuids) {
                for (Object o : this.descriptors) {
                    DescriptorHolder holder = (DescriptorHolder) o;
                    if (uuid.toString().equalsIgnoreCase(holder.descriptor.getUuid().toString())) found.add(holder);
                }
            }
        }
        return found.toArray(new DescriptorHolder[0]);
    }

    /** For log lines: the service and characteristic UUIDs and the properties. */
    public final String describe() {
        StringBuilder sb = new StringBuilder("BLECharacteristic(");
        if (this.service != null && this.service.service != null) sb.append(this.service.getUuidString()).append('/');
        if (this.gattCharacteristic != null) {
            sb.append(this.gattCharacteristic.getUuid()).append(", properties=0x")
                    .append(Integer.toHexString(this.gattCharacteristic.getProperties()));
        } else {
            sb.append("null");
        }
        return sb.append(')').toString();
    }
}
