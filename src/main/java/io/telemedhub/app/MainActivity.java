/*
 * Sets up the Flutter engine for the app's activity: after the base class's setup, each plug-in
 * instance is added to the engine's plug-in registry in a fixed order. WakelockPlusPlugin and
 * GpsTracker are handed the activity itself, the rest are built with no arguments, and
 * ScannerRegistry is initialised with the activity between the VitalsPlugin and MedKitPlugin
 * registrations.
 */
package io.telemedhub.app;

import com.elralor.sdk.BluetoothPlugin;
import com.elralor.sdk.GpsTracker;
import com.elralor.sdk.MedKitPlugin;
import com.elralor.sdk.ScannerRegistry;
import dev.fluttercommunity.plus.wakelock.WakelockPlusPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import io.sentry.flutter.SentryFlutterPlugin;
import me.carda.awesome_notifications.AwesomeNotificationsPlugin;

/** The app's start: registers the app's plug-ins with the Flutter engine. */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The base class's engine setup runs before any plug-in here is added.
        super.configureFlutterEngine(flutterEngine);
        // Built with the activity, unlike most of the plug-ins below, which take no arguments.
        flutterEngine.getPlugins().add(new WakelockPlusPlugin(this));
        flutterEngine.getPlugins().add(new WebViewFlutterPlugin());
        flutterEngine.getPlugins().add(new VideoPlayerPlugin());
        flutterEngine.getPlugins().add(new BluetoothPlugin());
        flutterEngine.getPlugins().add(new GpsTracker(this));
        flutterEngine.getPlugins().add(new HealthPlugin());
        flutterEngine.getPlugins().add(new FlutterFirebaseCorePlugin());
        flutterEngine.getPlugins().add(new FlutterFirebaseCrashlyticsPlugin());
        flutterEngine.getPlugins().add(new FlutterFirebaseMessagingPlugin());
        flutterEngine.getPlugins().add(new SentryFlutterPlugin());
        flutterEngine.getPlugins().add(new VitalsPlugin());
        // Placed after VitalsPlugin and before MedKitPlugin, so the registry has been initialised
        // with this activity by the time MedKitPlugin is constructed and added; moving it changes
        // that order.
        ScannerRegistry.init(this);
        flutterEngine.getPlugins().add(new MedKitPlugin());
        flutterEngine.getPlugins().add(new AwesomeNotificationsPlugin());
    }
}
