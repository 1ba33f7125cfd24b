package com.elralor.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationResultHandler implements OnSuccessListener, OnFailureListener {
    public final GpsTracker host;

    public LocationResultHandler(GpsTracker gpsTracker) {
        this.host = gpsTracker;
    }

    @Override
    public void onFailure(Exception exc) {
        GpsTracker gpsTracker = this.host;
        gpsTracker.getClass();
        // A non-resolvable failure must be an ApiStatusException; when status.a is 8502 NMEA
        // listening and updates still start, other values report UNEXPECTED_ERROR.
        if (!(exc instanceof ResolvableApiException)) {
            if (((ApiException) exc).getStatusCode() == 8502) {
                gpsTracker.locationClient.addNmeaListener(gpsTracker.nmeaListener, null);
                // Updates are delivered on the calling thread's looper.
                gpsTracker.requester.requestLocationUpdates(gpsTracker.request, gpsTracker.callback, Looper.myLooper());
                return;
            } else {
                gpsTracker.reportError("UNEXPECTED_ERROR", exc.getMessage());
                return;
            }
        }
        Status status = ((ResolvableApiException) exc).getStatus();
        // For a resolvable failure with status.a 6, the pending intent is started with request
        // code 1; a send failure is only logged.
        if (status.getStatusCode() == 6) {
            try {
                Activity activity = gpsTracker.activity;
                PendingIntent pendingIntent = status.getResolution();
                if (pendingIntent != null) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException unused) {
                Log.i("FlutterLocation", "PendingIntent unable to execute request.");
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        LocationSettingsResponse locationResult2 = (LocationSettingsResponse) obj;
        GpsTracker gpsTracker = this.host;
        gpsTracker.locationClient.addNmeaListener(gpsTracker.nmeaListener, null);
        FusedLocationProviderClient locationRequester = gpsTracker.requester;
        // The NMEA listener is added even when no requester exists; only the updates depend on it.
        if (locationRequester != null) {
            locationRequester.requestLocationUpdates(gpsTracker.request, gpsTracker.callback, Looper.myLooper());
        }
    }
}
