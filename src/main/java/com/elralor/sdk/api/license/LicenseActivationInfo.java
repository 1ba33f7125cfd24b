package com.elralor.sdk.api.license;

/**
 * Information about activation ID of the activation license.
 *
 */
public class LicenseActivationInfo {
    public final String activationID;

    /**
     * The ID is stored unchanged, and a null ID is returned as null.
     */
    public LicenseActivationInfo(final String activationID) {
        this.activationID = activationID;
    }

    /**
     * @return ActivationID.
     */
    public String getActivationID() {
        return activationID;
    }
}
