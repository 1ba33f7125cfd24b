package com.elralor.sdk.api.license;

/**
 * Information about the license used in the current session.
 * Returns activation ID and offline measurement data.
 */
public class LicenseInfo {
    public final LicenseActivationInfo licenseActivationInfo;
    public final LicenseOfflineMeasurements licenseOfflineMeasurements;

    /**
     * Neither argument is checked for null. Per the getter docs, each part applies only to its own
     * kind of license.
     */
    public LicenseInfo(final LicenseActivationInfo licenseActivationInfo, final LicenseOfflineMeasurements licenseOfflineMeasurements) {
        this.licenseActivationInfo = licenseActivationInfo;
        this.licenseOfflineMeasurements = licenseOfflineMeasurements;
    }

    /**
     * @return Activation info for the current license, provided this is an activation license.
     */
    public LicenseActivationInfo getLicenseActivationInfo() {
        return licenseActivationInfo;
    }

    /**
     * @return Offline measurement info for the current license, provided this is an offline measurement one.
     */
    public LicenseOfflineMeasurements getLicenseOfflineMeasurements() {
        return licenseOfflineMeasurements;
    }
}
