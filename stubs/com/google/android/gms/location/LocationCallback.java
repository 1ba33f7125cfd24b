// Stand-in for Google Play services' LocationCallback (not served by any registry): receives location
// updates.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public abstract class LocationCallback {
    public void onLocationResult(List<Location> locations) {
    }
}
