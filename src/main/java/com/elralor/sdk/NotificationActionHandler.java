/*
 * Handles a notification action button. From the button key and a bundle of its settings, it
 * builds an action intent using the stored builder, intent, notification model and channel model,
 * then copies the settings onto the intent as extras. Default actions target the builder's main
 * class and are started as an activity. Other action types target the library's action receiver
 * class and are sent as a broadcast. The intent is always built, but it is not dispatched when the
 * action type does not resolve or enabled is false.
 */
package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.carda.awesome_notifications.core.AwesomeNotifications;
import me.carda.awesome_notifications.core.builders.NotificationBuilder;
import me.carda.awesome_notifications.core.enumerators.ActionType;
import me.carda.awesome_notifications.core.models.NotificationChannelModel;
import me.carda.awesome_notifications.core.models.NotificationModel;

import unnamed.StringUtils;

public final class NotificationActionHandler extends BNDWothDataListener {
    public final NotificationBuilder notificationBuilder;
    public final Context context;
    public final Intent intent;
    public final NotificationModel notificationModel;
    public final NotificationChannelModel normalChannelModel;

    public NotificationActionHandler(NotificationBuilder builder, Context context2, Intent intent2, NotificationModel model, NotificationChannelModel channelModel) {
        super();
        this.notificationBuilder = builder;
        this.context = context2;
        this.intent = intent2;
        this.notificationModel = model;
        this.normalChannelModel = channelModel;
    }

    @Override
    public final void onEvent(String s, Bundle bundle) {
        // A missing boolean key reads as false, so a bundle without "enabled" never leads to a
        // dispatch.
        boolean z = bundle.getBoolean("enabled");
        boolean z2 = bundle.getBoolean("autoDismissible");
        boolean z3 = bundle.getBoolean("isAuthenticationRequired");
        boolean z4 = bundle.getBoolean("showInCompactView");
        // The later null checks cover an action type that does not resolve to an enum value.
        ActionType safeEnum = ActionType.getSafeEnum(bundle.getString("actionType"));
        // The intent action is the key with a prefix; for example, key reply gives
        // ACTION_NOTIFICATION_reply.
        String actionName = StringUtils.concat("ACTION_NOTIFICATION_", s);
        // A null type is not Default, so it also targets the action receiver class.
        Class targetClass = safeEnum == ActionType.Default ? this.notificationBuilder.getMainTargetClass(this.context) : AwesomeNotifications.actionReceiverClass;
        Intent buildNotificationIntentFromNotificationModel = this.notificationBuilder.buildNotificationIntentFromNotificationModel(this.context, this.intent, actionName, this.notificationModel, this.normalChannelModel, safeEnum, targetClass);
        if (safeEnum == ActionType.Default) {
            // Only Default actions get this flag, matching the fact that only they are started
            // with startActivity below.
            buildNotificationIntentFromNotificationModel.addFlags(268435456);
        }
        buildNotificationIntentFromNotificationModel.putExtra("autoDismissible", z2);
        buildNotificationIntentFromNotificationModel.putExtra("isAuthenticationRequired", z3);
        buildNotificationIntentFromNotificationModel.putExtra("showInCompactView", z4);
        buildNotificationIntentFromNotificationModel.putExtra("enabled", z);
        buildNotificationIntentFromNotificationModel.putExtra("key", s);
        // A null type is written as the Default name, though the early return below means such an
        // intent is not sent.
        buildNotificationIntentFromNotificationModel.putExtra("actionType", safeEnum == null ? ActionType.Default.getSafeName() : safeEnum.getSafeName());
        if (safeEnum == null || !z) {
            return;
        }
        // Default actions are started as an activity from the stored context. Every other resolved
        // type is broadcast to the receiver class chosen above.
        if (safeEnum == ActionType.Default) {
            this.context.startActivity(buildNotificationIntentFromNotificationModel);
        } else {
            this.context.sendBroadcast(buildNotificationIntentFromNotificationModel);
        }
    }
}
