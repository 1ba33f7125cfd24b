package com.elralor.sdk;

import io.flutter.plugin.common.EventChannel;

/**
 * Sends the network state to Dart on a connectivity event stream: the connectivity it reads and the
 * sink of the stream.
 */
public final class ConnectivityEventHandler {
    /** The device's connectivity: its ConnectivityManager. */
    public static final class Connectivity {
        public final Object manager;

        public Connectivity(Object manager) {
            this.manager = manager;
        }
    }

    public final Connectivity connectivity;
    public final EventChannel.EventSink eventSink;

    public ConnectivityEventHandler(Connectivity connectivity, EventChannel.EventSink eventSink) {
        this.connectivity = connectivity;
        this.eventSink = eventSink;
    }
}
