/*
 * Wraps a GATT service and, once at construction, each of its characteristics in a
 * DiscoveredCharacteristic, in the order the service returns them.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/** A discovered GATT service of a BluetoothDevice2 with its characteristics. */
public final class ServiceEntry {
    public final BluetoothGattService service;
    public final List<DiscoveredCharacteristic> characteristics;

    public ServiceEntry(BluetoothGattService service) {
        this.service = service;
        // The list is filled only here, so characteristics added to the service later do not
        // appear in it.
        this.characteristics = new ArrayList<>();
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            this.characteristics.add(new DiscoveredCharacteristic(characteristic));
        }
    }

    @Override
    public String toString() {
        // Shows the service by its UUID only and the list through each DiscoveredCharacteristic's
        // own toString.
        return "ServiceEntry(service=" + this.service.getUuid() + ", characteristics=" + this.characteristics + ')';
    }
}
