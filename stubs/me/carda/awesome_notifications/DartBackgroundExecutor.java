// Stand-in for awesome_notifications' DartBackgroundExecutor: the app context it was started with and
// the background Flutter engine its isolate runs in. startDartCallback stands in for running the
// plug-in's Dart callback on that engine once Flutter is initialized; no Dart runs here, so it notes
// that the isolate started.
package me.carda.awesome_notifications;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class DartBackgroundExecutor {
    public static Context applicationContext;

    public FlutterEngine backgroundFlutterEngine;
    public boolean isolateStarted;

    public void startDartCallback() {
        if (backgroundFlutterEngine == null) {
            throw new IllegalStateException("The background Flutter engine is not created");
        }
        isolateStarted = true;
    }
}
