package com.elralor.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase Messaging's background sync: runs the sync when the device is online (the token, asked
 * for and stored when there is none, then the topic subscriptions waiting); offline, it waits for
 * connectivity through an ActionReceiver (kind 6), which starts it again. A failed sync is logged
 * and left for the next start.
 */
public final class FcmSyncTarget implements Runnable {
    public final FirebaseMessaging messaging;

    public FcmSyncTarget(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    /** Whether the active network is connected; false when it can't be read. */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) messaging.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (SecurityException e) {
            return false;
        }
        return info != null && info.isConnected();
    }

    @Override
    public void run() {
        if (!isConnected()) {
            new ActionReceiver(6, this).registerForConnectivity();
            return;
        }
        try {
            messaging.topics.sync(messaging.a());
        } catch (Exception e) {
            Log.w("FirebaseMessaging", "Sync failed", e);
        }
    }
}
