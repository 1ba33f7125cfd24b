// Stand-in for firebase_messaging's FlutterFirebaseMessagingBackgroundExecutor (the plug-in's own half,
// not served by any registry): starting the background isolate completes the loader's initialization and
// notes the callback handle; no Dart isolate runs here.
package io.flutter.plugins.firebase.messaging;

import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterFirebaseMessagingBackgroundExecutor {
    public long callbackHandle;
    public boolean started;

    /** Starts the background isolate of the callback handle, once the loader is initialized. */
    public static void a(FlutterFirebaseMessagingBackgroundExecutor executor, FlutterLoader loader, FlutterShellArgs shellArgs, long callbackHandle) {
        loader.ensureInitializationComplete(shellArgs == null ? new String[0] : shellArgs.toArray());
        executor.callbackHandle = callbackHandle;
        executor.started = true;
    }
}
