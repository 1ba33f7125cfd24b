package com.elralor.sdk;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A type its implementers share (MedKitSignatureUtil's metadata decoders, created per MIME type) with
 * two static helpers: checkRadix, the radix check done before a hex digit is read (BluetoothWriter), and
 * storeDeviceInfo, which keeps a cleanly disconnected device's info (its "bdaddr", "profile" and each
 * user's "dci" key) under the device's serial id (DeviceEventHandler).
 */
public interface ErrorLog {

    /** The stored device infos by serial id; a later store for the same id replaces the earlier one. */
    ConcurrentHashMap<String, Bundle> DEVICE_INFOS = new ConcurrentHashMap<>();

    /** Returns radix when it lies in 2..36 (Character.MIN_RADIX..MAX_RADIX); any other radix throws. */
    static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** Keeps a copy of info under serialId; a null serial id stores nothing. */
    static void storeDeviceInfo(Bundle info, String serialId) {
        if (serialId != null && info != null) {
            DEVICE_INFOS.put(serialId, new Bundle(info));
        }
    }
}
