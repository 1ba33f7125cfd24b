/*
 * Wraps one GATT service and, in the constructor, builds a tree of wrappers from it. There is one
 * BleCharacteristic per characteristic, and each holds a DescriptorHolder per non-null descriptor,
 * with back-links to its parent. findCharacteristics then selects from that prebuilt list by
 * comparing UUID strings.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class BleService {
    public BluetoothGattService service = null;
    /**
     * Holds BleCharacteristic objects in the order the service reported them; the list is raw, so
     * readers cast each element.
     */
    public ArrayList characteristics = null;

    public BleService(BluetoothGattService s) {
        DescriptorHolder bleDescriptor;
        final String TAG = "[BLE]";
        final String CLASS = "BLEService";
        // A null service is allowed: it is logged as "null" and leaves characteristics empty.
        BleLog.log(4, TAG, CLASS, s == null ? "null" : String.valueOf(s.getUuid()));
        this.service = s;
        this.characteristics = new ArrayList();
        if (s != null) {
            for (BluetoothGattCharacteristic ch : s.getCharacteristics()) {
                // A null characteristic only logs a warning and still gets a wrapper with a null
                // gattCharacteristic and an empty descriptor list, so the list length matches the
                // service's own list.
                if (ch == null) {
                    BleLog.warn(TAG, CLASS, "characteristic is null.");
                }
                BleCharacteristic bleChar = new BleCharacteristic();
                bleChar.gattCharacteristic = null;
                bleChar.service = null;
                bleChar.descriptors = null;

                BleLog.log(4, TAG, "BLECharacteristic", ch == null ? "null" : String.valueOf(ch.getUuid()));
                bleChar.gattCharacteristic = ch;
                bleChar.service = this;
                bleChar.descriptors = new ArrayList();
                if (ch != null) {
                    for (BluetoothGattDescriptor desc : ch.getDescriptors()) {
                        // Null descriptors, by contrast, are skipped, so a wrapper may hold fewer
                        // descriptors than its characteristic reports.
                        if (desc == null) {
                            BleLog.warn(TAG, "BLECharacteristic", "descriptor is null.");
                        } else {
                            bleDescriptor = new DescriptorHolder();
                            bleDescriptor.descriptor = null;
                            bleDescriptor.callback = null;

                            BleLog.log(4, TAG, "BLEDescriptor", String.valueOf(desc.getUuid()));
                            bleDescriptor.descriptor = desc;
                            // callback points back to the owning characteristic wrapper.
                            bleDescriptor.callback = bleChar;
                            bleChar.descriptors.add(bleDescriptor);
                        }
                    }
                }
                bleChar.descriptors.size();
                this.characteristics.add(bleChar);
            }
        }
        this.characteristics.size();
    }

    /**
     * Requires a non-null service; a wrapper built from null throws NullPointerException here.
     */
    public final String getUuidString() {
        return this.service.getUuid().toString();
    }

    // Returns the characteristics matching the given UUIDs, or all of them when none are given
    public final BleCharacteristic[] findCharacteristics(UUID[] uuidArr) {
        BleCharacteristic[] bleCharacteristicArr;
        ArrayList arrayList = new ArrayList();
        // A null or empty argument returns a fresh array holding every characteristic in list
        // order.
        if (uuidArr == null || uuidArr.length == 0) {
            bleCharacteristicArr = new BleCharacteristic[this.characteristics.size()];
            Iterator it = this.characteristics.iterator();
            int i = 0;
            while (it.hasNext()) {
                bleCharacteristicArr[i] = (BleCharacteristic) it.next();
                i++;
            }
        } else {
            // Results follow the order of uuidArr, not of the service, and a repeated UUID is
            // matched again: the input [A, A] against one characteristic A yields two entries. A
            // null element throws NullPointerException.
            for (UUID uuid : uuidArr) {
                Iterator it2 = this.characteristics.iterator();
                while (it2.hasNext()) {
                    BleCharacteristic bleChar = (BleCharacteristic) it2.next();
                    // The comparison ignores case, so it matches whatever case getUuidString
                    // produces against the lower-case form of UUID.toString.
                    if (uuid.toString().equalsIgnoreCase(bleChar.getUuidString())) {
                        arrayList.add(bleChar);
                    }
                }
            }
            // Passing a zero-length typed array lets toArray allocate a BleCharacteristic[] of the
            // exact size; with no matches the result is empty, never null.
            BleCharacteristic[] bleCharacteristicArr2 = new BleCharacteristic[0];
            bleCharacteristicArr2 = (BleCharacteristic[]) arrayList.toArray(bleCharacteristicArr2);
            bleCharacteristicArr = bleCharacteristicArr2;
        }
        return bleCharacteristicArr;
    }
}
