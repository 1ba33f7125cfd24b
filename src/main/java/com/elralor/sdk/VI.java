/*
 * Value type describing a Health Connect platform version with build version 34 and extension
 * version 13. Every instance equals every other, they all share one hash, and they print those two
 * numbers.
 */
package com.elralor.sdk;

public final class VI {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VI)) {
            return false;
        }
        ((VI) other).getClass();
        if (!Integer.valueOf(13).equals(13)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Always evaluates to 13 + 34 * 31 = 1067, matching equals, which treats every instance as
        // equal.
        return Integer.valueOf(13).hashCode() + (Integer.hashCode(34) * 31);
    }

    @Override
    public final String toString() {
        return "HealthConnectPlatformVersion(buildVersionCode=34, sdkExtensionVersion=" + Integer.valueOf(13) + ")";
    }
}
