/*
 * Relays each posted status-bar notification to in-process receivers as a local broadcast with
 * action "ACTION_NOTIFICATION_POSTED", carrying the notification under the extra
 * "statusBarNotification". The connection and removal callbacks do nothing. The broadcast manager
 * is looked up from the static context field each time a notification arrives.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elralor.sdk.Logger2;

/**
 * NotificationListenerService for OHQ device.
 */
public class OHQNotificationService extends NotificationListenerService {

    public static Context a;

    @Override
    public final void onListenerConnected() {
    }

    @Override
    public final void onNotificationPosted(final StatusBarNotification sbn) {

        try {
            final Intent localIntent = new Intent("ACTION_NOTIFICATION_POSTED");
            localIntent.putExtra("statusBarNotification", sbn);
            // If getting the manager or sending throws NullPointerException, the failure is logged
            // and that notification is not relayed.
            LocalBroadcastManager.getInstance(a).sendBroadcast(localIntent);
        } catch (NullPointerException e) {
            Logger2.p("[OHQ]", "OHQNotificationService", "NullPointerException");
        }
    }

    @Override
    public final void onNotificationRemoved(final StatusBarNotification sbn) {
    }

}
