// Stand-in for Google Play services' API availability checker (GoogleApiAvailabilityLight): only
// its shared default instance is used.
package com.elralor.sdk;

public final class ApiAvailability {
    public static final ApiAvailability DEFAULT = new ApiAvailability();

    private ApiAvailability() {}
}
