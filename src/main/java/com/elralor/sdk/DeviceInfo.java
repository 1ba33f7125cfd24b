/*
 * Holds the constant NONE, set to 0 when the class is first initialised.
 */
package com.elralor.sdk;

import android.os.Build;

public abstract class DeviceInfo {
    public static final int NONE;

    static {
        NONE = 0;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
    }
}
