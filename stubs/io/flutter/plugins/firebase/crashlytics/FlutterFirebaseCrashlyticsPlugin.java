// Stand-in for firebase_crashlytics' Android plug-in class (the Flutter plug-in's own half, not
// held by the project): its method channel, and the task bodies that the project's runnables call
// by the plug-in's short names. e is the body the stand-in gives setCrashlyticsCollectionEnabled
// (run through the project's CrashlyticsTask, kind 0); which call each other name is can't be read
// from the callers, so each completes its source with no value.
package io.flutter.plugins.firebase.crashlytics;

import android.os.Handler;
import android.os.Looper;
import com.elralor.sdk.CompletionSource;
import com.elralor.sdk.CrashlyticsTask;
import com.elralor.sdk.CrashlyticsWrapper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlutterFirebaseCrashlyticsPlugin implements FlutterPlugin {
    public static final String CHANNEL = "plugins.flutter.io/firebase_crashlytics";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Firebase's component registrar: the default app holds the Crashlytics component.
        FirebaseApp app = FirebaseApp.initializeApp(binding.getApplicationContext(), FirebaseApp.DEFAULT_APP_NAME);
        if (app.get(CrashlyticsWrapper.class) == null) {
            app.register(CrashlyticsWrapper.class, new CrashlyticsWrapper(new CrashlyticsCore(new DataCollectionArbiter(app))));
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            if (!"Crashlytics#setCrashlyticsCollectionEnabled".equals(call.method)) {
                result.notImplemented();
                return;
            }
            CompletionSource source = new CompletionSource();
            Handler main = new Handler(Looper.getMainLooper());
            source.addListener(() -> main.post(() -> {
                if (source.getException() != null) {
                    h(result, source.getException());
                } else {
                    result.success(source.getResult());
                }
            }));
            executor.execute(new CrashlyticsTask(this, (Map) call.arguments, source, 0));
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        executor.shutdown();
    }

    /** setCrashlyticsCollectionEnabled: stores params' "enabled" and answers the setting now in force. */
    public static void e(FlutterFirebaseCrashlyticsPlugin plugin, Map params, CompletionSource source) {
        try {
            CrashlyticsWrapper crashlytics = CrashlyticsWrapper.getInstance();
            crashlytics.setCollectionEnabled((Boolean) params.get("enabled"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("isCrashlyticsCollectionEnabled",
                    crashlytics.core.dataCollectionArbiter.isAutomaticDataCollectionEnabled());
            source.setResult(answer);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    public static void i(FlutterFirebaseCrashlyticsPlugin plugin, Map params, CompletionSource source) {
        source.setResult(null);
    }

    public static void g(FlutterFirebaseCrashlyticsPlugin plugin, CompletionSource source) {
        source.setResult(null);
    }

    public static void j(FlutterFirebaseCrashlyticsPlugin plugin, CompletionSource source) {
        source.setResult(null);
    }

    public static void l(CompletionSource source) {
        source.setResult(null);
    }

    public static void b(CompletionSource source) {
        source.setResult(null);
    }

    public static void c(CompletionSource source) {
        source.setResult(null);
    }

    public static void f(Map params, CompletionSource source) {
        source.setResult(null);
    }

    public static void k(Map params, CompletionSource source) {
        source.setResult(null);
    }

    public static void m(Map params, CompletionSource source) {
        source.setResult(null);
    }

    /** Hands an error to the Flutter result. */
    public static void h(MethodChannel.Result result, Object error) {
        result.error("firebase_crashlytics", String.valueOf(error), null);
    }
}
