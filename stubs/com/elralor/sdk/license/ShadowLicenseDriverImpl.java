// Stand-in for the native licence manager that LicenseDriverImpl declares as native methods
// (create_license_manager, read_license, terminate): a Robolectric shadow, registered in
// src/test/resources/robolectric.properties. Like a licence server that refuses every key, it
// answers a manager's first read with an error message (type 1) and every later read with the end
// of the messages (type 4), so a session reports its licence error once and its licence reader
// stops.
package com.elralor.sdk.license;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.elralor.sdk.license.LicenseDriverImpl", isInAndroidSdk = false)
public class ShadowLicenseDriverImpl {
    /** The refusal's code: the first of the LICENSE category's codes (2000 to 2999). */
    public static final int REFUSED = 2000;

    private static long lastHandle;
    private static final Set<Long> refused = new HashSet<>();

    @Implementation
    protected static synchronized long create_license_manager(Context context, LicenseData licenseData) {
        return ++lastHandle;
    }

    @Implementation
    protected static synchronized LicenseMessage read_license(long handle) {
        if (refused.add(handle)) {
            return new LicenseMessage(1, Integer.valueOf(REFUSED));
        }
        return new LicenseMessage(4, null);
    }

    @Implementation
    protected static void terminate(long handle) {
    }
}
