package com.elralor.sdk;

import android.bluetooth.le.ScanFilter;

/**
 * API 33 scan-filter wrappers for solicitation filters. No UUID is passed in, so the solicitation
 * UUID (and its mask) is left cleared: the filter matches any solicitation.
 */
public abstract class ScanFilterHelper {
    public static ScanFilter.Builder withSolicitationUuid(ScanFilter.Builder builder) {
        return builder.setServiceSolicitationUuid(null);
    }

    public static ScanFilter.Builder withSolicitationUuidMask(ScanFilter.Builder builder) {
        return builder.setServiceSolicitationUuid(null, null);
    }
}
