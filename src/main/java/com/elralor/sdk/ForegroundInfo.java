/*
 * Immutable value pairing a foreground notification with its id and service type. Equality and
 * hashing combine all three fields, so equal instances hash alike.
 */
package com.elralor.sdk;

import android.app.Notification;

/** Notification id, notification and foreground service type of a foreground service. */
public final class ForegroundInfo {

    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;

    public ForegroundInfo(final int notificationId, final Notification notification, final int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class comparison: a subclass instance is never equal.
        if (obj == null || ForegroundInfo.class != obj.getClass()) return false;
        final ForegroundInfo other = (ForegroundInfo) obj;
        // Requires a non-null notification on both sides, since the notification's own equals is
        // called on it.
        return (this.mNotificationId == other.mNotificationId) && (this.mForegroundServiceType == other.mForegroundServiceType) && this.mNotification.equals(other.mNotification);
    }

    @Override
    public int hashCode() {
        // Example: id 1, type 2 and a notification hash h give (31*1 + 2)*31 + h = 1023 + h.
        int result = this.mNotificationId;
        result = 31 * result + this.mForegroundServiceType;
        result = 31 * result + this.mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{" +
                "mNotificationId=" + this.mNotificationId +
                ", mForegroundServiceType=" + this.mForegroundServiceType +
                ", mNotification=" + this.mNotification +
                '}';
    }
}
