package com.elralor.sdk;

import com.google.android.gms.location.LocationCallback;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * The location plug-in's state that a location result is reported against: the altitude read from
 * NMEA (null before one came), the pending one-shot answer, the event sink of the location stream,
 * and the requester and callback of the running updates.
 */
public final class LocationState {
    public Double altitude;
    public MethodChannel.Result pendingResult;
    public EventChannel.EventSink eventSink;
    public LocationRequester locationRequester;
    public LocationCallback locationCallback;
}
