package com.elralor.sdk;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

import androidx.work.Logger;

public abstract class ForegroundServiceCompat {
    /**
     * Starts the service in the foreground with service type i2. If the system refuses, a warning
     * is logged and the service runs on without foreground status.
     */
    public static void startForeground(Service service, int i, Notification notification, int i2) {
        try {
            service.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            // The work library's logger under SystemForegroundService's tag; it logs only at WARN
            // level or below.
            Logger.get().warning(Logger.tagWithPrefix("SystemFgService"), "Unable to start foreground service", e);
        }
    }
}
