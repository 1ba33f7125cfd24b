package com.elralor.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media player's network-type watch (ActionReceiver kind 5): the current network type code
 * (0 unknown, 1 offline, 2 WiFi, 3 2G, 4 3G, 5 4G, 6 cellular, 7 Ethernet, 8 other, 9 5G SA, 10 5G
 * NSA) and the listeners told when it changes.
 */
public final class NetworkStateTracker {
    /** Told the new network type each time it changes. */
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public int networkType;

    public static void notifyNetworkType(NetworkStateTracker tracker, int networkType) {
        synchronized (tracker) {
            if (tracker.networkType == networkType) {
                return;
            }
            tracker.networkType = networkType;
        }
        for (Listener listener : tracker.listeners) {
            listener.onNetworkTypeChanged(networkType);
        }
    }
}
