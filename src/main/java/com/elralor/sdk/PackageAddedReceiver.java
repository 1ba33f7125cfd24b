package com.elralor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Waits for Google Play services to be (re)installed: then runs the listener and unregisters
 * itself from the context it was registered in (kept in context, cleared once unregistered).
 */
public final class PackageAddedReceiver extends BroadcastReceiver {
    public final LogTag listener;
    public Context context;

    public PackageAddedReceiver(LogTag listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        Uri data = intent.getData();
        if (data == null || !"com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            return;
        }
        listener.run();
        synchronized (this) {
            if (context != null) {
                context.unregisterReceiver(this);
            }
            context = null;
        }
    }
}
