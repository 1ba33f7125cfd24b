/*
 * Wraps a native license manager. The constructor creates it from a LicenseData and keeps the
 * returned native handle, which readLicense and terminate pass back to the native side.
 */
package com.elralor.sdk.license;

import android.content.Context;

import com.elralor.sdk.License;
import com.elralor.sdk.api.HealthMonitorException;

class LicenseDriverImpl implements License {
    public final long handle;

    public LicenseDriverImpl(Context context, LicenseData licenseData) {
        this.handle = create_license_manager(context, licenseData);
    }

    private static native long create_license_manager(Context context, LicenseData licenseData);

    private static native LicenseMessage read_license(long handle);

    private static native void terminate(long handle);

    @Override
    public final LicenseMessage readLicense() {
        long handle = this.handle;
        // A zero handle is treated as having no manager, so the read is refused with error 80006
        // and native code is not called.
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80006);
        }
        return read_license(handle);
    }

    @Override
    public final long getHandle() {
        return handle;
    }

    @Override
    public final void terminate() {
        terminate(handle);
    }
}
