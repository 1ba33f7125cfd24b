// Stand-in for Google Play services' LocationRequest (not served by any registry): how often updates come.
package com.google.android.gms.location;

public class LocationRequest {
    public long intervalMillis = 1000L;
    public float minUpdateDistanceMeters;
}
