package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;
import io.flutter.plugins.webviewflutter.PigeonRegistrar;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Flutter plug-ins' jobs, each from Dart's call through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginJobsTest {
    private static final String WAKELOCK = "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.";
    private static final String WEBVIEW = "dev.flutter.pigeon.webview_flutter_android.";

    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
    }

    private boolean screenKeptOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void wakelockTogglesTheScreenOnFlagAndAnswersIt() {
        assertEquals("[null]", dart.call(WAKELOCK + "toggle [{\"@type\": 129, \"value\": [true]}]"));
        assertTrue(screenKeptOn());
        assertEquals("[@130 [true]]", dart.call(WAKELOCK + "isEnabled"));
        dart.call(WAKELOCK + "toggle [{\"@type\": 129, \"value\": [false]}]");
        assertEquals(false, screenKeptOn());
        assertEquals("[@130 [false]]", dart.call(WAKELOCK + "isEnabled"));
    }

    @Test
    public void webViewLoadsAPageAndTakesItsSettings() {
        dart.call(WEBVIEW + "WebView.pigeon_defaultConstructor [1]");
        dart.call(WEBVIEW + "WebView.loadUrl [1, \"https://example.org/\", {}]");
        assertEquals("[\"https:\\/\\/example.org\\/\"]", dart.call(WEBVIEW + "WebView.getUrl [1]"));
        dart.call(WEBVIEW + "WebView.settings [1, 2]");
        dart.call(WEBVIEW + "WebSettings.setJavaScriptEnabled [2, true]");
        PigeonRegistrar registrar =
                ((WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class)).registrar;
        WebView view = (WebView) registrar.getInstance(1L);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.org/", shadowOf(view).getLastLoadedUrl());
    }
}
