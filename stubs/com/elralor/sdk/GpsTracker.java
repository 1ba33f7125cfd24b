// Stand-in for the Flutter location plug-in's own half (its location host class, not served by any
// registry): holds the location clients and sends location results, with the altitude read from GPS
// NMEA sentences, to Dart.
package com.elralor.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

public class GpsTracker {
    public final Activity activity;
    public final LocationManager locationClient;
    public final GpsNmeaListener nmeaListener;
    public FusedLocationProviderClient requester;
    public final LocationRequest request = new LocationRequest();
    public final LocationCallback callback;
    /** Altitude of the last $GPGGA sentence, or null before one came. */
    public Double altitude;
    /** Answer of the pending getLocation call, if any; location events go to events. */
    public MethodChannel.Result result;
    public EventChannel.EventSink events;

    public GpsTracker(Activity activity) {
        this.activity = activity;
        this.locationClient = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        this.requester = new FusedLocationProviderClient(activity);
        this.nmeaListener = new GpsNmeaListener(this);
        this.callback = new LocationCallback() {
            @Override
            public void onLocationResult(List<Location> locations) {
                Location location = locations.get(locations.size() - 1);
                HashMap<String, Object> map = new HashMap<>();
                map.put("latitude", location.getLatitude());
                map.put("longitude", location.getLongitude());
                map.put("accuracy", (double) location.getAccuracy());
                map.put("altitude", altitude != null ? altitude : location.getAltitude());
                map.put("speed", (double) location.getSpeed());
                map.put("heading", (double) location.getBearing());
                map.put("time", (double) location.getTime());
                if (result != null) {
                    result.success(map);
                    result = null;
                }
                if (events != null) {
                    events.success(map);
                }
            }
        };
    }

    public void reportError(String code, String message) {
        if (result != null) {
            result.error(code, message, null);
            result = null;
        }
        if (events != null) {
            events.error(code, message, null);
        }
    }
}
