package com.elralor.sdk;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundServiceCompat {
    /**
     * Starts the service in the foreground with service type i2. If the system refuses, a warning
     * is logged and the service runs on without foreground status.
     */
    public static void startForeground(Service service, int i, Notification notification, int i2) {
        try {
            service.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkLogger logger = WorkLogger.get();
            String tag = SystemForegroundService.f;
            // Level 5 matches Log.WARN.
            if (logger.minLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
