/*
 * Exercises the wakelock, WebView, Bluetooth scan and location plug-ins through a fresh activity's
 * engine. Each test sends calls as Dart would through DartSide. It then checks the replies and the
 * '<<' messages in the transcript against the window flags, the WebView, the LE scanner's filters
 * or the location events. Robolectric shadows stand in for the system services, so tests set
 * permissions, adapter state and location fixes before or between calls.
 */
package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;
import io.flutter.plugins.webviewflutter.PigeonRegistrar;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import com.elralor.sdk.GpsTracker;
import com.elralor.sdk.LocationResultHandler;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

/** The Flutter plug-ins' jobs, each from Dart's call through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginJobsTest {
    /**
     * Pigeon channel prefixes; the API and method name are appended to them.
     */
    private static final String WAKELOCK = "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.";
    private static final String WEBVIEW = "dev.flutter.pigeon.webview_flutter_android.";
    /**
     * One startScan with a filter of each kind: a service, a name, a remote id, manufacturer data
     * with a two-byte mask, and service data with an empty mask.
     */
    private static final String SCAN = "flutter_blue_plus/methods startScan {\"with_services\": [\"180d\"], "
            + "\"with_names\": [\"Thermo\"], \"with_remote_ids\": [\"AA:BB:CC:DD:EE:FF\"], "
            + "\"with_msd\": [{\"manufacturer_id\": 76, \"data\": \"0215\", \"mask\": \"ffff\"}], "
            + "\"with_service_data\": [{\"service\": \"181a\", \"data\": \"01\", \"mask\": \"\"}]}";
    /**
     * A GGA sentence with the altitude field left as %s, so a test can fill in a value or leave it
     * empty.
     */
    private static final String GGA = "$GPGGA,120000,5230.0,N,01320.0,E,1,08,0.9,%s,M,46.9,M,,*47";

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
        // The toggle argument is a pigeon value with tag 129 wrapping [enable]; isEnabled answers
        // with tag 130 wrapping [enabled].
        assertEquals("[null]", dart.call(WAKELOCK + "toggle [{\"@type\": 129, \"value\": [true]}]"));
        assertTrue(screenKeptOn());
        assertEquals("[@130 [true]]", dart.call(WAKELOCK + "isEnabled"));
        dart.call(WAKELOCK + "toggle [{\"@type\": 129, \"value\": [false]}]");
        assertEquals(false, screenKeptOn());
        assertEquals("[@130 [false]]", dart.call(WAKELOCK + "isEnabled"));
    }

    @Test
    public void webViewLoadsAPageTakesItsSettingsAndTellsDart() {
        // WebView pigeon calls refer to objects by ids Dart chooses: 1 is the view, 2 its
        // settings, 3 the client, 4 the storage and 5 the asset manager.
        dart.call(WEBVIEW + "WebView.pigeon_defaultConstructor [1]");
        dart.call(WEBVIEW + "WebView.loadUrl [1, \"https://example.org/\", {}]");
        // DartSide.text quotes strings as JSON, hence the escaped slashes.
        assertEquals("[\"https:\\/\\/example.org\\/\"]", dart.call(WEBVIEW + "WebView.getUrl [1]"));
        dart.call(WEBVIEW + "WebView.settings [1, 2]");
        dart.call(WEBVIEW + "WebSettings.setJavaScriptEnabled [2, true]");
        // The registrar maps Dart's ids to Android objects, so id 1 gives the real WebView.
        PigeonRegistrar registrar =
                ((WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class)).registrar;
        WebView view = (WebView) registrar.getInstance(1L);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.org/", shadowOf(view).getLastLoadedUrl());
        dart.call(WEBVIEW + "WebViewClient.pigeon_defaultConstructor [3]");
        dart.call(WEBVIEW + "WebView.setWebViewClient [1, 3]");
        // Finishing a page on the view's client sends onPageFinished to Dart with client id 3,
        // view id 1 and the address.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.org/");
        assertTrue(dart.transcript.contains("<< " + WEBVIEW + "WebViewClient.onPageFinished [3, 1, \"https:\\/\\/example.org\\/\"]"));
        dart.call(WEBVIEW + "WebStorage.instance [4]");
        assertEquals("[null]", dart.call(WEBVIEW + "WebStorage.deleteAllData [4]"));
        dart.call(WEBVIEW + "FlutterAssetManager.instance [5]");
        // Asset names are resolved under flutter_assets.
        assertEquals("[\"flutter_assets\\/page.html\"]", dart.call(WEBVIEW + "FlutterAssetManager.getAssetFilePathByName [5, \"page.html\"]"));
    }

    private BluetoothAdapter bluetooth() {
        return ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Test
    public void bluetoothStartScanStartsTheLeScanWithDartsFilters() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(bluetooth()).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = bluetooth().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(bluetooth().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0L));
        assertEquals("success true", dart.call(SCAN));
        assertEquals("<< flutter_blue_plus/methods OnScanResponse {\"advertisements\": [{\"platform_name\": null, "
                + "\"remote_id\": \"AA:BB:CC:DD:EE:FF\", \"rssi\": -60}]}", dart.transcript.get(1));
        ShadowBluetoothLeScanner scanner = shadowOf(bluetooth().getBluetoothLeScanner());
        // Filters come out in this order: service, remote id, name, manufacturer data, service
        // data. Names come before remote ids in the arguments.
        List<ScanFilter> filters = scanner.getActiveScans().get(0).scanFilters();
        // The 16-bit service 180d is expanded onto the Bluetooth base UUID.
        assertEquals("0000180d-0000-1000-8000-00805f9b34fb", filters.get(0).getServiceUuid().toString());
        assertEquals("AA:BB:CC:DD:EE:FF", filters.get(1).getDeviceAddress());
        assertEquals("Thermo", filters.get(2).getDeviceName());
        assertEquals(76, filters.get(3).getManufacturerId());
        assertEquals(2, filters.get(3).getManufacturerDataMask().length);
        // An empty mask string gives no mask at all, not an empty one.
        assertEquals(null, filters.get(4).getServiceDataMask());
    }

    @Test
    public void bluetoothStartScanRepliesTheErrorWithoutPermissionOrWhenOff() {
        shadowOf(bluetooth()).setState(BluetoothAdapter.STATE_ON);
        // The trailing null is the error's details.
        assertEquals("error startScan FlutterBluePlus requires android.permission.BLUETOOTH_SCAN permission null",
                dart.call(SCAN));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(bluetooth()).setState(BluetoothAdapter.STATE_OFF);
        assertEquals("error startScan bluetooth must be turned on null", dart.call(SCAN));
        // Neither failed call leaves a scan running.
        assertEquals(0, shadowOf(bluetooth().getBluetoothLeScanner()).getActiveScans().size());
    }

    /**
     * A GPS fix at the given time in ms, with elapsed realtime at the same instant in ns and an
     * altitude of 10 m.
     */
    private Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(10.0);
        return location;
    }

    @Test
    public void locationResultsReachDartWithTheGpsNmeaAltitude() {
        // Listening on the event channel starts updates, which then arrive as '<< ... event
        // success' lines.
        assertEquals("success null", dart.call("lyokone/locationstream listen"));
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(52.5, 13.3, 1000L));
        // The NMEA altitude arrives after the first fix, so that event keeps the fix's own 10.0
        // and the fix 2 s later carries 34.5.
        shadowOf(locations).simulateNmeaMessage(String.format(GGA, "34.5"), 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(locations).simulateLocation(fix(52.6, 13.4, 3000L));
        ShadowLooper.idleMainLooper();
        // Index 2 comes after the call and its reply. Time is sent as a double, so 1000 ms shows
        // as 1000.0.
        assertEquals("<< lyokone/locationstream event success {\"accuracy\": 0.0, \"altitude\": 10.0, \"heading\": 0.0, "
                + "\"latitude\": 52.5, \"longitude\": 13.3, \"speed\": 0.0, \"time\": 1000.0}", dart.transcript.get(2));
        assertEquals("<< lyokone/locationstream event success {\"accuracy\": 0.0, \"altitude\": 34.5, \"heading\": 0.0, "
                + "\"latitude\": 52.6, \"longitude\": 13.4, \"speed\": 0.0, \"time\": 3000.0}", dart.transcript.get(3));
    }

    @Test
    public void locationKeepsGpggaAltitudesOnlyAndAnswersSettingsFailures() {
        GpsTracker tracker = (GpsTracker) activity.getFlutterEngine().getPlugins().get(GpsTracker.class);
        // Three sentences go straight to the listener: GPGGA with 34.5, GPGGA with an empty
        // altitude and GNGGA with 99.0. Only 34.5 is kept, so an empty field does not clear it and
        // the GNGGA sentence is not used.
        tracker.nmeaListener.onNmeaMessage(String.format(GGA, "34.5"), 0L);
        tracker.nmeaListener.onNmeaMessage(String.format(GGA, ""), 0L);
        tracker.nmeaListener.onNmeaMessage(String.format(GGA, "99.0").replace("$GPGGA", "$GNGGA"), 0L);
        assertEquals(Double.valueOf(34.5), tracker.altitude);
        dart.call("lyokone/locationstream listen");
        // A failure with status code 13 reaches Dart as an UNEXPECTED_ERROR event whose message is
        // 'code: text', with null details.
        new LocationResultHandler(tracker).onFailure(new ApiException(new Status(13, "internal", null, null)));
        assertEquals("<< lyokone/locationstream event error UNEXPECTED_ERROR 13: internal null", dart.transcript.get(2));
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, listening opens the location source settings for a result,
        // with request code 1.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        dart.call("lyokone/locationstream listen");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
    }
}
