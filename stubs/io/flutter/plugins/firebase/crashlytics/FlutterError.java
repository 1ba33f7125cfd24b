// Stand-in for firebase_crashlytics' FlutterError (the Flutter plug-in's own half, not held by the
// project): the exception a Dart error is reported to Crashlytics as.
package io.flutter.plugins.firebase.crashlytics;

public class FlutterError extends Exception {
    public FlutterError() {
    }

    public FlutterError(String message) {
        super(message);
    }
}
