/*
 * Immutable holder of the values a native license manager is created from: the license key,
 * product, device fingerprint, user hash, host name, app ID, SDK version, and the paths to a
 * certificate bundle and a config location. Values are stored as given, with no checks, and read
 * back through getters.
 */
package com.elralor.sdk.license;

public class LicenseData {

    private final String mLicenseKey;
    private final String mProductID;
    /**
     * LicenseFactory fills this with the hex SHA-256 of a per-install random UUID, not with the
     * raw UUID.
     */
    private final String mFingerprint;
    private final String mUserHash;
    private final String mHostname;
    private final String mAppID;
    private final String mSDKVersion;
    /**
     * LicenseFactory passes the PEM file it writes with the device's CA certificates.
     */
    private final String mCertificatePath;
    /**
     * LicenseFactory passes the session folder's base path here.
     */
    private final String mConfigPath;

    public LicenseData(String licenseKey,
                       String productID,
                       String fingerprint,
                       String userHash,
                       String hostname,
                       String appID,
                       String sdkVersion,
                       String certificatePath,
                       String configPath) {
        mLicenseKey = licenseKey;
        mProductID = productID;
        mFingerprint = fingerprint;
        mUserHash = userHash;
        mHostname = hostname;
        mAppID = appID;
        mSDKVersion = sdkVersion;
        mCertificatePath = certificatePath;
        mConfigPath = configPath;
    }

    public String getAppID() {
        return mAppID;
    }

    public String getCertificatePath() {
        return mCertificatePath;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public String getFingerprint() {
        return mFingerprint;
    }

    public String getHostname() {
        return mHostname;
    }

    public String getLicenseKey() {
        return mLicenseKey;
    }

    public String getProductID() {
        return mProductID;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    public String getUserHash() {
        return mUserHash;
    }
}
