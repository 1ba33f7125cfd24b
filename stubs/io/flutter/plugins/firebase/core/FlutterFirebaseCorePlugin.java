// Stand-in for firebase_core's Android plug-in class (the Flutter plug-in's own half, not held by
// the project): the task bodies that the project's runnables (FirebaseCoreTask, PluginTask) call,
// each working on the FirebaseApp stand-in and completing the given source; and its FlutterPlugin
// side, which opens the default app and answers FirebaseAppHostApi's three pigeon channels through the
// project's FirebaseAppMessageHandler (0, 1, 2) and FirebaseCoreTask, on its own thread.
package io.flutter.plugins.firebase.core;

import android.os.Handler;
import android.os.Looper;
import com.elralor.sdk.CompletionSource;
import com.elralor.sdk.FirebaseAppMessageHandler;
import com.elralor.sdk.FirebaseCoreTask;
import com.google.firebase.FirebaseApp;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlutterFirebaseCorePlugin implements FlutterPlugin, GeneratedAndroidFirebaseCore.FirebaseAppHostApi {
    public static final String HOST_API = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.";
    private static final String[] METHODS = {
            "setAutomaticDataCollectionEnabled", "setAutomaticResourceManagementEnabled", "delete"};

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<BasicMessageChannel<Object>> channels = new ArrayList<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        FirebaseApp.initializeApp(binding.getApplicationContext(), FirebaseApp.DEFAULT_APP_NAME);
        for (int i = 0; i < METHODS.length; i++) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binding.getBinaryMessenger(), HOST_API + METHODS[i], StandardMessageCodec.INSTANCE);
            channel.setMessageHandler(new FirebaseAppMessageHandler(this, i));
            channels.add(channel);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (BasicMessageChannel<Object> channel : channels) {
            channel.setMessageHandler(null);
        }
        executor.shutdown();
    }

    /** Answers result on the main thread once source completes. */
    private static void answer(CompletionSource source, GeneratedAndroidFirebaseCore.Result<Void> result) {
        Handler main = new Handler(Looper.getMainLooper());
        source.addListener(() -> main.post(() -> {
            if (source.getException() != null) {
                result.error(source.getException());
            } else {
                result.success(null);
            }
        }));
    }

    @Override
    public void setAutomaticDataCollectionEnabled(String appName, Boolean enabled, GeneratedAndroidFirebaseCore.Result<Void> result) {
        CompletionSource source = new CompletionSource();
        answer(source, result);
        executor.execute(new FirebaseCoreTask(appName, enabled, source, 0));
    }

    @Override
    public void setAutomaticResourceManagementEnabled(String appName, Boolean enabled, GeneratedAndroidFirebaseCore.Result<Void> result) {
        CompletionSource source = new CompletionSource();
        answer(source, result);
        executor.execute(new FirebaseCoreTask(appName, enabled, source, 1));
    }

    @Override
    public void delete(String appName, GeneratedAndroidFirebaseCore.Result<Void> result) {
        CompletionSource source = new CompletionSource();
        answer(source, result);
        executor.execute(() -> {
            try {
                FirebaseApp.getInstance(appName).delete();
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }

    /** Sets the named app's automatic data collection flag. */
    public static void g(String appName, Boolean enabled, CompletionSource source) {
        try {
            FirebaseApp.getInstance(appName).setDataCollectionDefaultEnabled(enabled);
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /** Sets the named app's automatic resource management flag. */
    public static void i(String appName, Boolean enabled, CompletionSource source) {
        try {
            FirebaseApp.getInstance(appName).setAutomaticResourceManagementEnabled(enabled != null && enabled);
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /** Deletes the named app. */
    public static void k(CompletionSource source, String appName) {
        try {
            FirebaseApp.getInstance(appName).delete();
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /** Answers the apps initialized so far, one map with its name each. */
    public static void l(FlutterFirebaseCorePlugin plugin, CompletionSource source) {
        List<Map<String, Object>> apps = new ArrayList<>();
        for (FirebaseApp app : FirebaseApp.getApps()) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", app.getName());
            apps.add(map);
        }
        source.setResult(apps);
    }

    /** Answers the options found in the app's resources: none here. */
    public static void m(FlutterFirebaseCorePlugin plugin, CompletionSource source) {
        source.setResult(null);
    }
}
