// Stand-in for firebase_messaging's Android plug-in class (the Flutter plug-in's own half, not
// held by the project): the task bodies that the project's runnables call by the plug-in's short
// names. Which call each name is can't be read from the callers, so each completes its source
// with no value.
package io.flutter.plugins.firebase.messaging;

import com.elralor.sdk.CompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.Map;

public class FlutterFirebaseMessagingPlugin {

    public static void j(FirebaseApp app, CompletionSource source) {
        source.setResult(null);
    }

    public static void n(CompletionSource source) {
        source.setResult(null);
    }

    public static void h(CompletionSource source) {
        source.setResult(null);
    }

    public static void d(Map params, CompletionSource source) {
        source.setResult(null);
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
}
