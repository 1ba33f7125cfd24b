// Stand-in for awesome_notifications core's NotificationBuilder (the plug-in's own half, not served by any
// registry): makes the intent an action sends, carrying the notification's id and channel.
package me.carda.awesome_notifications.core.builders;

import android.content.Context;
import android.content.Intent;

import me.carda.awesome_notifications.core.enumerators.ActionType;
import me.carda.awesome_notifications.core.models.NotificationChannelModel;
import me.carda.awesome_notifications.core.models.NotificationModel;

public class NotificationBuilder {
    /** The app's launch activity, or null when the package has none. */
    public Class getMainTargetClass(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return null;
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Intent buildNotificationIntentFromNotificationModel(Context context, Intent original, String action,
            NotificationModel notification, NotificationChannelModel channel, ActionType actionType, Class targetClass) {
        Intent intent = targetClass == null ? new Intent(action) : new Intent(context, targetClass);
        intent.setAction(action);
        if (original != null && original.getExtras() != null) intent.putExtras(original.getExtras());
        if (notification != null) {
            if (notification.id != null) intent.putExtra("id", notification.id);
            intent.putExtra("channelKey", notification.channelKey);
        }
        if (channel != null) intent.putExtra("channelName", channel.channelName);
        return intent;
    }
}
