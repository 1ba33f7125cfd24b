// Stand-in for firebase_messaging's Android plug-in class (the Flutter plug-in's own half, not
// held by the project): the task bodies that the project's runnables call by the plug-in's short
// names. Which call each name is can't be read from the callers, so each completes its source
// with no value. Its FlutterPlugin side answers Messaging#getToken and Messaging#deleteToken on
// plugins.flutter.io/firebase_messaging through the project's TokenTask (kind 0 and 1), on its own
// thread, with the default app's FirebaseMessaging stand-in, and Messaging#subscribeToTopic through
// the project's PluginResultTask (kind 3, d: the subscription waits for the messaging sync, which it
// starts; chosen); a message that the messaging service received goes to Dart as Messaging#onMessage.
package io.flutter.plugins.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import com.elralor.sdk.CompletionSource;
import com.elralor.sdk.MessagingSuccessListener;
import com.elralor.sdk.PluginResultTask;
import com.elralor.sdk.TokenTask;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlutterFirebaseMessagingPlugin implements FlutterPlugin {
    public static final String CHANNEL = "plugins.flutter.io/firebase_messaging";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MethodChannel channel;
    private static MethodChannel attached;
    public FirebaseMessaging messaging;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        FirebaseApp app = FirebaseApp.initializeApp(binding.getApplicationContext(), FirebaseApp.DEFAULT_APP_NAME);
        messaging = new FirebaseMessaging(app, binding.getApplicationContext());
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        attached = channel;
        channel.setMethodCallHandler((call, result) -> {
            int kind;
            if ("Messaging#getToken".equals(call.method)) {
                kind = 0;
            } else if ("Messaging#deleteToken".equals(call.method)) {
                kind = 1;
            } else if ("Messaging#subscribeToTopic".equals(call.method)) {
                kind = 2;
            } else {
                result.notImplemented();
                return;
            }
            CompletionSource source = new CompletionSource();
            Handler main = new Handler(Looper.getMainLooper());
            source.addListener(() -> main.post(() -> {
                if (source.getException() != null) {
                    result.error("firebase_messaging", String.valueOf(source.getException()), null);
                } else if (kind == 2) {
                    result.success(source.getResult());
                } else if (kind == 0) {
                    Map<String, Object> answer = new HashMap<>();
                    answer.put("token", source.getResult());
                    result.success(answer);
                } else {
                    result.success(null);
                }
            }));
            executor.execute(kind == 2 ? new PluginResultTask((Map) call.arguments, source, 3) : new TokenTask(messaging, source, kind));
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        attached = null;
        executor.shutdown();
    }

    /** Sends a received message to Dart, on the main thread. */
    public static void onMessage(Map<String, Object> message) {
        MethodChannel target = attached;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.invokeMethod("Messaging#onMessage", message));
        }
    }

    public static void j(FirebaseApp app, CompletionSource source) {
        source.setResult(null);
    }

    public static void n(CompletionSource source) {
        source.setResult(null);
    }

    public static void h(CompletionSource source) {
        source.setResult(null);
    }

    /**
     * subscribeToTopic: queues params' "topic" with the default app's topics subscriber, which starts
     * the messaging sync (the project's MessagingSuccessListener runs it while auto-init is on).
     */
    public static void d(Map params, CompletionSource source) {
        try {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.topics.subscribe((String) params.get("topic"));
            new MessagingSuccessListener(messaging, 0).onSuccess(messaging.topics);
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    public static void l(Map params, CompletionSource source) {
        source.setResult(null);
    }

    public static void b(Map params, CompletionSource source) {
        source.setResult(null);
    }

    public static void a(Map params, CompletionSource source) {
        source.setResult(null);
    }

    /** Answers Dart's call once the messaging task it waited on has finished (minified name e). */
    public static void e(FlutterFirebaseMessagingPlugin plugin, MethodChannel.Result result, com.elralor.sdk.ResultData task) {
        result.success(null);
    }
}
