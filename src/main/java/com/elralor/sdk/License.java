package com.elralor.sdk;

import com.elralor.sdk.license.LicenseMessage;

/**
 * A licence manager: its messages are read one at a time until it is terminated.
 */
public interface License {
    LicenseMessage readLicense();

    long getHandle();

    void terminate();
}
