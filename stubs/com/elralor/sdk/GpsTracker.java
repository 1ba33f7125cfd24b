// Stand-in for the Flutter location plug-in's own half (its plug-in and location host classes, not served
// by any registry): answers Dart's getLocation on its method channel and streams locations on its event
// channel, starting the updates through the project's LocationResultHandler after the location-settings
// check, and sends location results, with the altitude read from GPS NMEA sentences, to Dart.
package com.elralor.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

public class GpsTracker implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    public static final String CHANNEL = "lyokone/location";
    public static final String STREAM_CHANNEL = "lyokone/locationstream";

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

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler(this);
        new EventChannel(binding.getBinaryMessenger(), STREAM_CHANNEL).setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler(null);
        new EventChannel(binding.getBinaryMessenger(), STREAM_CHANNEL).setStreamHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"getLocation".equals(call.method)) {
            result.notImplemented();
            return;
        }
        this.result = result;
        startRequestingLocation();
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
        startRequestingLocation();
    }

    @Override
    public void onCancel(Object arguments) {
        events = null;
        requester.removeLocationUpdates(callback);
        locationClient.removeNmeaListener(nmeaListener);
    }

    /**
     * Play services' location-settings check, answered here from Android's own GPS provider: on, the
     * updates start; off, the failure carries the intent that opens the location settings.
     */
    public void startRequestingLocation() {
        LocationResultHandler handler = new LocationResultHandler(this);
        if (locationClient.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            handler.onSuccess(new LocationSettingsResponse());
        } else {
            PendingIntent settings = PendingIntent.getActivity(activity, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            handler.onFailure(new ResolvableApiException(new Status(6, "location is off", settings, null)));
        }
    }
}
