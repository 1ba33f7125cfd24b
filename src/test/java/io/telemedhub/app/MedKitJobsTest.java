package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import com.elralor.sdk.ConnectionOwner;
import io.telemedhub.app.devices.AdvertisingThermometer;
import io.telemedhub.app.devices.BloodPressureMonitor;
import io.telemedhub.app.devices.GlucoseMeter;
import io.telemedhub.app.devices.PulseOximeter;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * The MedKit plug-in's jobs, each from Dart's pigeon call through MainActivity. The supported models
 * are the advertising-data thermometer (relsib-wy50), the pulse oximeter (berrymed-bm1000c, read
 * over GATT), the glucose meters (onetouch-verio-reflect, ascensia-contour-plus-one: their stored
 * records over GATT) and the blood-pressure monitor (contec-bp08abt, read over a classic Bluetooth
 * socket); any other device is turned away.
 */
@RunWith(RobolectricTestRunner.class)
public class MedKitJobsTest {
    private static final String API = "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.";
    private static final String MAC = "00:11:22:33:44:55";

    private static final String LIVE_MAC = "AA:BB:CC:DD:EE:FF";
    private static final String THERMOMETER = "relsib-wy50";
    private static final String OXIMETER_MAC = "AA:BB:CC:DD:EE:02";
    private static final String METER_MAC = "AA:BB:CC:DD:EE:03";
    private static final String MONITOR_MAC = "AA:BB:CC:DD:EE:04";

    private DartSide dart;
    private BluetoothAdapter adapter;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
        MedKitModelsJobsTest.forgetScannedDevices();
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
    public void scannerReportsPairedAndLiveThermometersWhichArePrepared() {
        BluetoothDevice thermometer = adapter.getRemoteDevice(MAC);
        shadowOf(thermometer).setName(THERMOMETER);
        shadowOf(adapter).setBondedDevices(Collections.singleton(thermometer));
        assertEquals("[true]", dart.call(API + "startScanner [[\"" + THERMOMETER + "\"]]"));
        ScanResult live = AdvertisingThermometer.advertise(adapter.getRemoteDevice(LIVE_MAC), "0365");
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().forEach(callback -> callback.onScanResult(1, live));
        shadowOf(Looper.getMainLooper()).idle();
        String transcript = String.join("\n", dart.transcript);
        for (String address : new String[] {MAC, LIVE_MAC}) {
            assertTrue(transcript, transcript.contains("onDeviceFound [@128 [\"" + address + "\", \"" + THERMOMETER + "\", \"" + THERMOMETER + "\"]]"));
        }
        assertEquals("[true]", dart.call(API + "isDevicePrepared [\"" + MAC + "\", \"" + THERMOMETER + "\"]"));
        dart.call(API + "stopScanner");
    }

    @Test
    public void collectorReadsAThermometerSendsItsReadingToDartAndScansUntilStopped() {
        ShadowBluetoothLeScanner leScanner = shadowOf(adapter.getBluetoothLeScanner());
        leScanner.addScanResult(AdvertisingThermometer.advertise(adapter.getRemoteDevice(LIVE_MAC), "0365"));
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + LIVE_MAC + "\"]]"));
        assertEquals(1, leScanner.getActiveScans().size());
        assertEquals("[null]", dart.call(API + "stopCollector"));
        assertEquals(0, leScanner.getActiveScans().size());
        String transcript = String.join("\n", dart.transcript);
        assertTrue(transcript, transcript.contains("MedKitStatusFlutterApi.onStatusChanged [@129 [\"" + LIVE_MAC + "\", \"AVAILABLE\"]]"));
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@130 ["));
        assertTrue(transcript, transcript.contains("@131 [\"" + LIVE_MAC + "\", \"" + THERMOMETER + "\"], 365.0]]]"));
    }

    @Test
    public void collectorStreamsAPulseOximetersReadingsToDartUntilStopped() throws InterruptedException {
        BluetoothDevice oximeter = adapter.getRemoteDevice(OXIMETER_MAC);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(PulseOximeter.onAir(oximeter, new int[] {98, 72}, new int[] {95, 130}));
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + OXIMETER_MAC + "\"]]"));
        // The collector takes up the devices the scan found at most every 10 s: an earlier test's
        // collector may have just done so.
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end
                && !String.join("\n", dart.transcript).contains(", 95, 130]]]"); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        String transcript = String.join("\n", dart.transcript);
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@132 ["));
        for (String reading : new String[] {"98, 72", "95, 130"}) {
            assertTrue(transcript, transcript.contains("@131 [\"" + OXIMETER_MAC + "\", \"" + PulseOximeter.MODEL + "\"], " + reading + "]]]"));
        }
        BluetoothGatt link = shadowOf(oximeter).getBluetoothGatts().get(0);
        assertTrue(shadowOf(link).isClosed());
    }

    @Test
    public void collectorReadsABloodPressureMonitorsStoredRecordsToDart() throws Exception {
        String[] readings = {"120/80/72/2024-03-07T08:30", "135/88/64/2024-03-08T19:05"};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(BloodPressureMonitor.onAir(adapter.getRemoteDevice(MONITOR_MAC), readings));
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + MONITOR_MAC + "\"]]"));
        // As for the oximeter: the collector may take the scan's devices up only 10 s from now.
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end && !String.join("\n", dart.transcript).contains("@134"); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        String transcript = String.join("\n", dart.transcript);
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@134 ["));
        for (String reading : readings) {
            String[] values = reading.split("/");
            long time = LocalDateTime.parse(values[3]).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertTrue(transcript, transcript.contains("@134 [" + time + ", 0, @131 [\"" + MONITOR_MAC + "\", \"" + BloodPressureMonitor.MODEL
                    + "\"], " + String.join(", ", values[0], values[1], values[2]) + "]"));
        }
        // BloodDataReader closes the socket once it has the records.
        assertFalse(adapter.getRemoteDevice(MONITOR_MAC).createRfcommSocketToServiceRecord(ConnectionOwner.uuid).isConnected());
    }

    @Test
    public void collectorLoadsAGlucoseMetersStoredRecordsSkippingOneOverTheLimit() throws InterruptedException {
        BluetoothDevice meter = adapter.getRemoteDevice(METER_MAC);
        String model = GlucoseMeter.MODELS[1];
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(GlucoseMeter.onAir(meter, model, 5.5, 120.0, 7.2));
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + METER_MAC + "\"]]"));
        // As the oximeter's: the collector takes the devices up at most every 10 s.
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end
                && !String.join("\n", dart.transcript).contains(", 7.2, \"UNKNOWN\"]]]"); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        String transcript = String.join("\n", dart.transcript);
        String source = "@131 [\"" + METER_MAC + "\", \"" + model + "\"], ";
        // The parser refuses a value over 100 mmol/L: that record is skipped.
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@133 [")
                && transcript.contains(source + "5.5, \"UNKNOWN\"], @133 [") && transcript.contains(source + "7.2, \"UNKNOWN\"]]]"));
        assertFalse(transcript, transcript.contains("120.0"));
        assertTrue(shadowOf(shadowOf(meter).getBluetoothGatts().get(0)).isClosed());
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
