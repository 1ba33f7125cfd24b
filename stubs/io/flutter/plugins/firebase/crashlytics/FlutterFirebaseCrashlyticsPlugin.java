// Stand-in for firebase_crashlytics' Android plug-in class (the Flutter plug-in's own half, not
// held by the project): the task bodies that the project's runnables call by the plug-in's short
// names. Which call each name is can't be read from the callers, so each completes its source
// with no value.
package io.flutter.plugins.firebase.crashlytics;

import com.elralor.sdk.CompletionSource;
import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

public class FlutterFirebaseCrashlyticsPlugin {

    public static void e(FlutterFirebaseCrashlyticsPlugin plugin, Map params, CompletionSource source) {
        source.setResult(null);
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
