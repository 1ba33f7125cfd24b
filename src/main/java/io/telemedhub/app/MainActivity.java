package io.telemedhub.app;

import android.os.Bundle;
import com.elralor.sdk.BluetoothPlugin;
import com.elralor.sdk.GpsTracker;
import com.elralor.sdk.MedKitPlugin;
import com.elralor.sdk.OhqBleManager;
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
        super.configureFlutterEngine(flutterEngine);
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
        ScannerRegistry.init(this);
        startBleStack();
        flutterEngine.getPlugins().add(new MedKitPlugin());
        flutterEngine.getPlugins().add(new AwesomeNotificationsPlugin());
    }

    /**
     * The BLE stack the device plug-ins run on, started as the device layer starts it: the alert
     * notification server enabled (the IXDADEX start-up and MeasurementScheduler always enable it), one
     * OhqBleManager over the one BleManager (whose receivers follow the adapter and the devices'
     * connection broadcasts, and whose state machine runs the GATT servers the defaults enable).
     */
    private void startBleStack() {
        Bundle ble = new Bundle();
        ble.putBoolean("bleCANSServerEnabled", true);
        OhqBleManager.updateConfig(ble);
        synchronized (OhqBleManager.class) {
            if (OhqBleManager.instance == null) {
                OhqBleManager.instance = new OhqBleManager(getApplicationContext());
            }
        }
        OhqBleManager.instance.bleHelper.getStateMachine();
    }
}
