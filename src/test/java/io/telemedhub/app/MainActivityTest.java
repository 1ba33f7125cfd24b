package io.telemedhub.app;

import static org.junit.Assert.assertTrue;

import com.elralor.sdk.BluetoothPlugin;
import com.elralor.sdk.GpsTracker;
import dev.fluttercommunity.plus.wakelock.WakelockPlusPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsPluginsRegistered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PluginRegistry plugins = activity.getFlutterEngine().getPlugins();
        assertTrue(plugins.has(WakelockPlusPlugin.class));
        assertTrue(plugins.has(WebViewFlutterPlugin.class));
        assertTrue(plugins.has(VideoPlayerPlugin.class));
        assertTrue(plugins.has(BluetoothPlugin.class));
        assertTrue(plugins.has(GpsTracker.class));
        assertTrue(plugins.has(HealthPlugin.class));
        assertTrue(plugins.has(FlutterFirebaseCorePlugin.class));
        assertTrue(plugins.has(FlutterFirebaseCrashlyticsPlugin.class));
        assertTrue(plugins.has(FlutterFirebaseMessagingPlugin.class));
    }
}
