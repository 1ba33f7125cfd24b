// Stand-in for firebase_core's Android plug-in class (the Flutter plug-in's own half, not held by
// the project): the task bodies that the project's runnables (FirebaseCoreTask, PluginTask) call,
// each working on the FirebaseApp stand-in and completing the given source.
package io.flutter.plugins.firebase.core;

import com.elralor.sdk.CompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterFirebaseCorePlugin {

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
