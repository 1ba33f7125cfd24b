package com.elralor.sdk;

import android.content.Context;

/**
 * The legacy LE scanner that writes commands: the last one built is instance, and writer is the
 * command writer its handler starts once the scanner is ready (state 17).
 */
public class ActiveBleScanner extends BleScanner {
    public static ActiveBleScanner instance;
    public static BluetoothWriter writer;

    public ActiveBleScanner(Context context) {
        super(context);
        instance = this;
    }
}
