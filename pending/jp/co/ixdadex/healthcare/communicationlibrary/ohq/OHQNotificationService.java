package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.elralor.sdk.HT;
import com.elralor.sdk.gC0;

/**
 * NotificationListenerService for OHQ device.
 */
public class OHQNotificationService extends NotificationListenerService {

    /**
     * Context the broadcast below is sent through; it is read again on every posted notification.
     */
    public static Context a;

    @Override
    public final void onListenerConnected() {
    }

    @Override
    public final void onNotificationPosted(final StatusBarNotification sbn) {

        // A NullPointerException while broadcasting is only logged, and that notification is
        // dropped.
        try {
            final Intent localIntent = new Intent("ACTION_NOTIFICATION_POSTED");
            localIntent.putExtra("statusBarNotification", sbn);
            HT.r(a).B(localIntent);
        } catch (NullPointerException e) {
            gC0.p("[OHQ]", "OHQNotificationService", "NullPointerException");
        }
    }

    @Override
    public final void onNotificationRemoved(final StatusBarNotification sbn) {
    }

}
