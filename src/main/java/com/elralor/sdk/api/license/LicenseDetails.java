/*
 * Holds a license key together with an optional product ID.
 */
package com.elralor.sdk.api.license;

public class LicenseDetails {
    public final String licenseKey;
    public final String productId;

    public LicenseDetails(final String licenseKey) {
        this(licenseKey, null);
    }

    public LicenseDetails(final String licenseKey, final String productId) {
        this.licenseKey = licenseKey;
        // Empty and null product IDs are both stored as null, so getProductId returns either a
        // non-empty string or null.
        this.productId = ((productId == null || productId.isEmpty()) ? null : productId);
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getProductId() {
        return productId;
    }
}
