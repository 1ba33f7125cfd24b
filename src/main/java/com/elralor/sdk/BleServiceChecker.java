/*
 * Builds text keys for BLE GATT paths, in the form "[service/characteristic]" or
 * "[service/characteristic/descriptor]", and records each distinct key in seenKeys.
 * checkAllPresent then tests whether every recorded key is found again in a list of discovered
 * services. Keys recorded under the canonical service UUID are also matched by a service that
 * carries the alias UUID. When the public preferences and prefKey fields are both set before keys
 * are recorded, recordKey also writes the whole key list to SharedPreferences each time a new key
 * arrives.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class BleServiceChecker {
    public SharedPreferences preferences = null;
    public String prefKey = null;
    public ArrayList seenKeys = null;
    public String tag;

    public BleServiceChecker() {
        this.tag = "BLEServiceChecker";
        this.seenKeys = new ArrayList();
    }

    /**
     * A service "S" with characteristic "C" gives the key "[S/C]", the same form buildUuidKey
     * produces when it is given no descriptor.
     */
    public static String buildCharacteristicKey(BleService bleService, BleCharacteristic bleCharacteristic) {
        return "[" + bleService.getUuidString() + "/" + bleCharacteristic.getUuidString() + "]";
    }

    /**
     * Adds the descriptor's UUID as a third segment, for example "[S/C/D]", so descriptor keys
     * never equal characteristic keys.
     */
    public static String buildDescriptorKey(BleService bleService, BleCharacteristic bleCharacteristic, DescriptorHolder bleDescriptor) {
        String serviceUuid = bleService.getUuidString();
        String characteristicUuid = bleCharacteristic.getUuidString();
        BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
        descriptor.getUuid();
        return "[" + serviceUuid + "/" + characteristicUuid + "/" + descriptor.getUuid().toString() + "]";
    }

    // Returns null unless at least the service and characteristic UUIDs are given.
    public static String buildUuidKey(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        // For example, recordUuids(S, null, D) builds null and records nothing, because the
        // descriptor is kept only under a known characteristic.
        if (serviceUuid != null && characteristicUuid != null) {
            if (descriptorUuid != null) {
                return "[" + serviceUuid + "/" + characteristicUuid + "/" + descriptorUuid + "]";
            }
            return "[" + serviceUuid + "/" + characteristicUuid + "]";
        }
        return null;
    }

    /**
     * The service is not passed in; it is reached through the descriptor's owning characteristic
     * (its callback field) and that characteristic's service field.
     */
    public final void recordDescriptor(DescriptorHolder bleDescriptor) {
        if (bleDescriptor == null) {
            String tag = this.tag;
            Object[] objArr = {"descriptor is null"};
            Logger2.logWarning("", tag, objArr);
            return;
        }
        bleDescriptor.descriptor.getUuid();
        BleCharacteristic bleCharacteristic = bleDescriptor.callback;
        recordKey(BleServiceChecker.buildDescriptorKey(bleCharacteristic.service, bleCharacteristic, bleDescriptor));
    }

    /**
     * Duplicates are ignored, so seenKeys keeps each key once, in first-seen order. A stored
     * preference is rewritten only when a new key is added.
     */
    public final void recordKey(String str) {
        ArrayList<String> arrayList = this.seenKeys;
        if (arrayList.contains(str)) {
            return;
        }
        arrayList.add(str);
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            String prefKey = this.prefKey;
            if (prefKey != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Object[] array = arrayList.toArray();
                String joinToString = Arrays.toString(array);
                // Arrays.toString gives "[a, b]" and the substring drops only the outer brackets.
                // The keys "[S/C]" and "[S/C/D]" are therefore stored as "[S/C], [S/C/D]".
                String dataString = joinToString.substring(1, joinToString.length() - 1);
                editor.putString(prefKey, dataString);
                editor.apply();
            }
        }
    }

    /**
     * Returns true only when every key in seenKeys is matched by some characteristic or descriptor
     * in the list. Unmatched keys are logged as the shortage.
     */
    public final boolean checkAllPresent(List list) {
        String TAG = this.tag;
        // A null or empty service list always yields false, even when no keys have been recorded.
        if (list == null || list.size() == 0) {
            String str = "serviceList is nil";
            Object[] objArr = {str};
            Logger2.logWarning("", TAG, objArr);
            return false;
        }
        // The check works on a copy, so seenKeys itself is never reduced. Whatever the loops below
        // leave in the copy is missing from the device.
        ArrayList arrayList = new ArrayList(this.seenKeys);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BleService bleService = (BleService) it.next();
            BleCharacteristic[] characteristics = bleService.findCharacteristics(null);
            for (BleCharacteristic bleCharacteristic : characteristics) {
                DescriptorHolder[] descriptors = bleCharacteristic.findDescriptors(null);
                for (DescriptorHolder bleDescriptor : descriptors) {
                    arrayList.remove(BleServiceChecker.buildDescriptorKey(bleService, bleCharacteristic, bleDescriptor));
                }
                arrayList.remove(BleServiceChecker.buildCharacteristicKey(bleService, bleCharacteristic));
            }
            // The UUID comparison ignores case. For an alias-service match, UUID.fromString throws
            // IllegalArgumentException if a characteristic's string is not in UUID form.
            if (bleService.getUuidString().equalsIgnoreCase(BleUuids.ALIAS_SERVICE_UUID.toString())) {
                for (BleCharacteristic bleCharacteristic : characteristics) {
                    for (DescriptorHolder bleDescriptor : bleCharacteristic.findDescriptors(null)) {
                        UUID serviceUuid = BleUuids.CANONICAL_SERVICE_UUID;
                        UUID characteristicUuid = UUID.fromString(bleCharacteristic.getUuidString());
                        BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
                        descriptor.getUuid();
                        String key = BleServiceChecker.buildUuidKey(serviceUuid, characteristicUuid, UUID.fromString(descriptor.getUuid().toString()));
                        arrayList.remove(key);
                    }
                    String key = BleServiceChecker.buildUuidKey(BleUuids.CANONICAL_SERVICE_UUID, UUID.fromString(bleCharacteristic.getUuidString()), null);
                    arrayList.remove(key);
                }
            }
        }
        Object[] objArr = {"Shortage:" + arrayList};
        Logger2.logInfo(4, "", TAG, objArr);
        arrayList.size();
        if (arrayList.isEmpty()) {
            return true;
        }
        return false;
    }

    public final void recordUuids(UUID uuid, UUID uuid2, UUID uuid3) {
        String buildUuidKey = BleServiceChecker.buildUuidKey(uuid, uuid2, uuid3);
        if (buildUuidKey != null) {
            recordKey(buildUuidKey);
        }
    }

    public BleServiceChecker(int i) {
    }
}
