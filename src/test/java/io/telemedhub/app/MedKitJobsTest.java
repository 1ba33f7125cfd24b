package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MedKit plug-in's jobs, each from Dart's pigeon call through MainActivity. No device model is
 * supported yet (DeviceRegistry has no factory), so each device here is one the plug-in turns away.
 */
@RunWith(RobolectricTestRunner.class)
public class MedKitJobsTest {
    private static final String API = "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.";
    private static final String MAC = "00:11:22:33:44:55";

    private DartSide dart;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
    }

    @Test
    public void scannerAnswersAtOnceSkipsAnUnsupportedPairedDeviceAndEndsWhenStopped() {
        assertEquals("[true]", dart.call(API + "startScanner [null]"));
        assertEquals("[null]", dart.call(API + "stopScanner"));
        assertFalse(String.join("\n", dart.transcript).contains(MAC));
        assertTrue(dart.transcript.contains("<< dev.flutter.pigeon.medkit_flutter.MedKitScannerFlutterApi.onScanDone []"));
    }

    @Test
    public void collectorStartsForItsAddressesAndStops() {
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + MAC + "\"]]"));
        assertEquals("[null]", dart.call(API + "stopCollector"));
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
