package com.elralor.sdk;

import android.app.Activity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

/**
 * The location plug-in's requester: the activity a location-settings resolution is started in, and
 * the fused location client whose updates it removes.
 */
public class LocationRequester {
    /** Read (only to load this class) by FlagsHolder; no file sets it. */
    public static LoadAllDataAction defaultAction;

    public final Activity activity;
    public final FusedLocationProviderClient client;

    public LocationRequester(Activity activity) {
        this.activity = activity;
        this.client = new FusedLocationProviderClient(activity);
    }

    /** Stops the updates delivered to callback. */
    public void removeUpdates(LocationCallback callback) {
        this.client.removeLocationUpdates(callback);
    }
}
