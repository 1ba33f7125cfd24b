package com.elralor.sdk;

import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A counter value with its owner and the listeners registered on it. The scale's pending command
 * (BluetoothConnectionService, ValueHolder2) reads owner as the controller its records go to; a
 * value collector (CounterEmitCoroutine) stores the host's next counter value in value; removing a
 * listener (TaskRunnable) takes it out of listeners under that set's lock. fromCapabilities turns a
 * network's capabilities into the connection types sent to Dart (TaskRunnable2).
 */
public final class CounterHolder {
    public Object owner;
    public final HashSet listeners = new HashSet();
    public int value;

    /**
     * The connection types of a network: "wifi", "ethernet", "vpn", "mobile" and "bluetooth" for
     * each transport it uses, "other" for an internet network with none of those, and "none" for no
     * network or one without internet.
     */
    public static List<String> fromCapabilities(NetworkCapabilities capabilities) {
        ArrayList<String> types = new ArrayList<>();
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            types.add("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            types.add("ethernet");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            types.add("vpn");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            types.add("mobile");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            types.add("bluetooth");
        }
        if (types.isEmpty()) {
            types.add("other");
        }
        return types;
    }
}
