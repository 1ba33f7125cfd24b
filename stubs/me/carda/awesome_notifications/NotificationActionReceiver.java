// Stand-in for awesome_notifications' action receiver (the plug-in's own half, not served by any
// registry): a tap on an action button comes here with the button's data and runs it through the
// project's NotificationActionHandler; the silent action that handler then sends comes back here and
// goes to Dart (the notification dismissed first when the action says so).
package me.carda.awesome_notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elralor.sdk.NotificationActionHandler;

import me.carda.awesome_notifications.core.builders.NotificationBuilder;
import me.carda.awesome_notifications.core.models.NotificationChannelModel;
import me.carda.awesome_notifications.core.models.NotificationModel;

public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String EXTRA_BUTTON = "actionButton";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle button = intent.getBundleExtra(EXTRA_BUTTON);
        if (button != null) {
            NotificationModel notification = new NotificationModel();
            notification.id = intent.getIntExtra("id", -1);
            notification.channelKey = intent.getStringExtra("channelKey");
            notification.title = intent.getStringExtra("title");
            notification.body = intent.getStringExtra("body");
            NotificationChannelModel channel = new NotificationChannelModel();
            channel.channelKey = notification.channelKey;
            channel.channelName = String.valueOf(context.getSystemService(NotificationManager.class)
                    .getNotificationChannel(notification.channelKey).getName());
            Intent original = new Intent(intent);
            original.removeExtra(EXTRA_BUTTON);
            new NotificationActionHandler(new NotificationBuilder(), context, original, notification, channel)
                    .onEvent(button.getString("key"), button);
            return;
        }
        if (intent.getBooleanExtra("autoDismissible", false)) {
            context.getSystemService(NotificationManager.class).cancel(intent.getIntExtra("id", -1));
        }
        if (AwesomeNotificationsPlugin.instance != null) {
            AwesomeNotificationsPlugin.instance.sendAction(intent);
        }
    }
}
