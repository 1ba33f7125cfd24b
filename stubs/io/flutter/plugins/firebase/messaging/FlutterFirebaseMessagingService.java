// Stand-in for firebase_messaging's messaging service (the Flutter plug-in's own half, not held by
// the project), started for com.google.firebase.MESSAGING_EVENT: as Firebase's messaging service
// does, it takes the received message from the queue that the project's DispatchCallable filled
// (ChannelHolder's instance) and hands it to the plug-in, which sends it to Dart as
// Messaging#onMessage: its id, sender and data.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import com.elralor.sdk.ChannelHolder;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent received = (Intent) ((ArrayDeque) ChannelHolder.getInstance().deviceState).poll();
        if (received != null) {
            Map<String, Object> message = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            Bundle extras = received.getExtras() == null ? new Bundle() : received.getExtras();
            for (String key : extras.keySet()) {
                if ("google.message_id".equals(key)) {
                    message.put("messageId", extras.getString(key));
                } else if ("from".equals(key)) {
                    message.put("from", extras.getString(key));
                } else if (!key.startsWith("google.")) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            message.put("data", data);
            FlutterFirebaseMessagingPlugin.onMessage(message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
