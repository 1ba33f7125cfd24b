// Stand-in for awesome_notifications' plug-in class (the plug-in's own half, not served by any registry):
// answers Dart on its method channel, makes notification channels and shows notifications on Android's
// NotificationManager, styled by the project's NotificationStyle / BigPictureNotificationStyle, each
// action button a broadcast to NotificationActionReceiver; sends the actions that reach it to Dart.
package me.carda.awesome_notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.elralor.sdk.BigPictureNotificationStyle;
import com.elralor.sdk.ChannelHolder;
import com.elralor.sdk.NotificationStyle;
import com.elralor.sdk.NotificationStyleBase;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.carda.awesome_notifications.core.AwesomeNotifications;

/**
 * Handles only setChannel and createNewNotification and answers notImplemented to any other
 * method, whereas the real plug-in serves many more calls. Channels are always made at default
 * importance and notifications always carry a fixed info icon, while the real plug-in takes
 * importance and icon from its arguments.
 */
public class AwesomeNotificationsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "awesome_notifications";
    /** The attached plug-in, through which the action receiver reaches Dart. */
    public static AwesomeNotificationsPlugin instance;

    public Context context;
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
        AwesomeNotifications.actionReceiverClass = NotificationActionReceiver.class;
        instance = this;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        instance = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Map<String, Object> args = call.arguments();
        switch (call.method) {
            case "setChannel":
                manager.createNotificationChannel(new NotificationChannel((String) args.get("channelKey"),
                        (String) args.get("channelName"), NotificationManager.IMPORTANCE_DEFAULT));
                result.success(true);
                return;
            case "createNewNotification":
                Map<String, Object> content = (Map<String, Object>) args.get("content");
                String channelKey = (String) content.get("channelKey");
                if (manager.getNotificationChannel(channelKey) == null) {
                    result.error("INVALID_ARGUMENTS", "Channel '" + channelKey + "' does not exist", null);
                    return;
                }
                int id = ((Number) content.get("id")).intValue();
                Notification.Builder builder = new Notification.Builder(context, channelKey)
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle((String) content.get("title"))
                        .setContentText((String) content.get("body"));
                NotificationStyleBase style = style(content);
                if (style != null) {
                    style.applyStyle(new ChannelHolder(context, builder, null, null));
                }
                List<Map<String, Object>> buttons = (List<Map<String, Object>>) args.get("actionButtons");
                for (int i = 0; buttons != null && i < buttons.size(); i++) {
                    builder.addAction(new Notification.Action.Builder(null, (String) buttons.get(i).get("label"),
                            tapIntent(id, channelKey, content, buttons.get(i), i)).build());
                }
                manager.notify(id, builder.build());
                result.success(true);
                return;
            default:
                result.notImplemented();
        }
    }

    /** The expanded style the content's layout names (BigPicture, BigText, Inbox), or none. */
    private NotificationStyleBase style(Map<String, Object> content) {
        NotificationStyleBase style;
        String layout = String.valueOf(content.get("notificationLayout"));
        if ("BigPicture".equals(layout)) {
            BigPictureNotificationStyle picture = new BigPictureNotificationStyle();
            // The picture is a file: uri (file://path).
            String uri = (String) content.get("bigPicture");
            if (uri != null && uri.startsWith("file://")) {
                picture.bigPicture = IconCompat.createWithBitmap(BitmapFactory.decodeFile(uri.substring(7)));
            }
            picture.showLargeIcon = Boolean.TRUE.equals(content.get("hideLargeIconOnExpand"));
            style = picture;
        } else if ("BigText".equals(layout) || "Inbox".equals(layout)) {
            NotificationStyle text = new NotificationStyle("BigText".equals(layout) ? 0 : 1);
            String body = String.valueOf(content.get("body"));
            text.content = "BigText".equals(layout) ? body : new ArrayList<CharSequence>(Arrays.asList(body.split("\n")));
            style = text;
        } else {
            return null;
        }
        style.bigContentTitle = content.get("title");
        style.summaryText = content.get("summary");
        style.summaryTextSet = style.summaryText != null;
        return style;
    }

    /** The broadcast a tap on an action button sends: the button's data and the notification's. */
    private PendingIntent tapIntent(int id, String channelKey, Map<String, Object> content, Map<String, Object> button, int index) {
        Bundle data = new Bundle();
        for (Map.Entry<String, Object> entry : button.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                data.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() != null) {
                data.putString(entry.getKey(), entry.getValue().toString());
            }
        }
        Intent tap = new Intent(context, NotificationActionReceiver.class)
                .putExtra(NotificationActionReceiver.EXTRA_BUTTON, data)
                .putExtra("id", id)
                .putExtra("channelKey", channelKey)
                .putExtra("title", (String) content.get("title"))
                .putExtra("body", (String) content.get("body"));
        return PendingIntent.getBroadcast(context, id * 16 + index, tap, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Tells Dart of an action that reached the app. */
    public void sendAction(Intent intent) {
        Map<String, Object> action = new HashMap<>();
        for (String key : new String[] {"key", "actionType", "channelKey", "channelName"}) {
            action.put(key, intent.getStringExtra(key));
        }
        action.put("id", intent.getIntExtra("id", -1));
        channel.invokeMethod("receivedAction", action);
    }
}
