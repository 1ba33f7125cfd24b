// Stand-in for firebase_crashlytics' Android plug-in class (the Flutter plug-in's own half, not
// held by the project): its method channel, and the task bodies that the project's runnables call
// by the plug-in's short names. e is the body the stand-in gives setCrashlyticsCollectionEnabled
// (run through the project's CrashlyticsTask, kind 0), i recordError (CrashlyticsTask, kind 1: the
// call hands it Dart's arguments), g checkForUnsentReports and j deleteUnsentReports (the project's
// CrashlyticsTask2, kinds 0 and 1: they get no arguments and answer through the source; which of the
// two takes which is chosen); which call each other name is can't be read from the callers, so each
// completes its source with no value.
package io.flutter.plugins.firebase.crashlytics;

import android.os.Handler;
import android.os.Looper;
import com.elralor.sdk.CompletionSource;
import com.elralor.sdk.CrashReportController;
import com.elralor.sdk.CrashlyticsTask;
import com.elralor.sdk.CrashlyticsTask2;
import com.elralor.sdk.CrashlyticsWrapper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
            Runnable task;
            CompletionSource source = new CompletionSource();
            if ("Crashlytics#setCrashlyticsCollectionEnabled".equals(call.method)) {
                task = new CrashlyticsTask(this, (Map) call.arguments, source, 0);
            } else if ("Crashlytics#recordError".equals(call.method)) {
                task = new CrashlyticsTask(this, (Map) call.arguments, source, 1);
            } else if ("Crashlytics#checkForUnsentReports".equals(call.method)) {
                task = new CrashlyticsTask2(this, source, 0);
            } else if ("Crashlytics#deleteUnsentReports".equals(call.method)) {
                task = new CrashlyticsTask2(this, source, 1);
            } else {
                result.notImplemented();
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            source.addListener(() -> main.post(() -> {
                if (source.getException() != null) {
                    h(result, source.getException());
                } else {
                    result.success(source.getResult());
                }
            }));
            executor.execute(task);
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

    /**
     * recordError: Dart's error (params' "exception", "reason", "information", "stackTraceElements",
     * "fatal") as a FlutterError, recorded through the app's Crashlytics core; answers null.
     */
    public static void i(FlutterFirebaseCrashlyticsPlugin plugin, Map params, CompletionSource source) {
        try {
            String reason = (String) params.get("reason");
            String message = String.valueOf(params.get("exception")) + (reason == null ? "" : ". Error thrown " + reason + ".");
            FlutterError error = new FlutterError(message);
            List<StackTraceElement> trace = new ArrayList<>();
            Object elements = params.get("stackTraceElements");
            if (elements instanceof List) {
                for (Object item : (List) elements) {
                    Map element = (Map) item;
                    Object line = element.get("line");
                    trace.add(new StackTraceElement(String.valueOf(element.get("class")), String.valueOf(element.get("method")),
                            (String) element.get("file"), line instanceof Number ? ((Number) line).intValue() : 0));
                }
            }
            error.setStackTrace(trace.toArray(new StackTraceElement[0]));
            CrashlyticsWrapper.getInstance().core.recordError(error, Boolean.TRUE.equals(params.get("fatal")));
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /** checkForUnsentReports: whether reports written for upload wait. */
    public static void g(FlutterFirebaseCrashlyticsPlugin plugin, CompletionSource source) {
        try {
            CrashReportController controller = CrashlyticsWrapper.getInstance().core.reporter.controller;
            Map<String, Object> answer = new HashMap<>();
            synchronized (controller) {
                answer.put("unsentReports", !controller.reports.isEmpty());
            }
            source.setResult(answer);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /** deleteUnsentReports: drops the reports written for upload. */
    public static void j(FlutterFirebaseCrashlyticsPlugin plugin, CompletionSource source) {
        try {
            CrashReportController controller = CrashlyticsWrapper.getInstance().core.reporter.controller;
            synchronized (controller) {
                controller.reports.clear();
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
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
