package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * The MedKit plug-in's jobs, each from Dart's pigeon call through MainActivity. The one supported
 * model is the advertising-data thermometer (relsib-wy50); any other device is turned away.
 */
@RunWith(RobolectricTestRunner.class)
public class MedKitJobsTest {
    private static final String API = "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.";
    private static final String MAC = "00:11:22:33:44:55";

    private static final String LIVE_MAC = "AA:BB:CC:DD:EE:FF";
    private static final String THERMOMETER = "relsib-wy50";

    private DartSide dart;
    private BluetoothAdapter adapter;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
    }

    @Test
    public void scannerAnswersAtOnceSkipsUnsupportedDevicesAndEndsWhenStopped() {
        ShadowBluetoothLeScanner leScanner = shadowOf(adapter.getBluetoothLeScanner());
        leScanner.addScanResult(new ScanResult(adapter.getRemoteDevice(LIVE_MAC), null, -60, 0L));
        assertEquals("[true]", dart.call(API + "startScanner [null]"));
        assertEquals(1, leScanner.getActiveScans().size());
        assertEquals("[null]", dart.call(API + "stopScanner"));
        assertEquals(0, leScanner.getActiveScans().size());
        String transcript = String.join("\n", dart.transcript);
        assertFalse(transcript.contains(MAC) || transcript.contains(LIVE_MAC));
        assertTrue(dart.transcript.contains("<< dev.flutter.pigeon.medkit_flutter.MedKitScannerFlutterApi.onScanDone []"));
    }

    @Test
    public void scannerReportsAPairedThermometerWhichIsPrepared() {
        BluetoothDevice thermometer = adapter.getRemoteDevice(MAC);
        shadowOf(thermometer).setName(THERMOMETER);
        shadowOf(adapter).setBondedDevices(Collections.singleton(thermometer));
        assertEquals("[true]", dart.call(API + "startScanner [null]"));
        String transcript = String.join("\n", dart.transcript);
        assertTrue(transcript, transcript.contains("[\"" + MAC + "\", \"" + THERMOMETER + "\", \"" + THERMOMETER + "\"]"));
        assertEquals("[true]", dart.call(API + "isDevicePrepared [\"" + MAC + "\", \"" + THERMOMETER + "\"]"));
        dart.call(API + "stopScanner");
    }

    @Test
    public void collectorScansForItsAddressesUntilStopped() {
        ShadowBluetoothLeScanner leScanner = shadowOf(adapter.getBluetoothLeScanner());
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + MAC + "\"]]"));
        assertEquals(1, leScanner.getActiveScans().size());
        assertEquals("[null]", dart.call(API + "stopCollector"));
        assertEquals(0, leScanner.getActiveScans().size());
    }

    @Test
    public void anUnknownDeviceIsNotSupported() {
        assertEquals("[\"IllegalArgumentException\", \"java.lang.IllegalArgumentException: Device is not supported: "
                + MAC + " (Nope)\", null]", dart.call(API + "isDevicePrepared [\"" + MAC + "\", \"Nope\"]"));
        assertEquals("[null]", dart.call(API + "prepareDevice [\"Nope\", \"" + MAC + "\"]"));
        assertTrue(dart.transcript.contains("<< dev.flutter.pigeon.medkit_flutter.MedKitPrepareFlutterApi.onPrepareError "
                + "[\"Device is not supported: Nope (" + MAC + ")\"]"));
    }
}
