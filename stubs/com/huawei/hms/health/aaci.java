// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here): it is
// handed a failed call's exception, which it logs.
package com.huawei.hms.health;

import android.util.Log;

public class aaci {
    public static void b(Exception exception) {
        Log.e("HuaweiHealth", "call failed", exception);
    }
}
