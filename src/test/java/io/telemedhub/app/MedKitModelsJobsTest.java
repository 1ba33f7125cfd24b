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
import android.os.Looper;
import io.telemedhub.app.devices.BodyScale;
import io.telemedhub.app.devices.ForeheadThermometer;
import io.telemedhub.app.devices.GemoDinAnalyzer;
import io.telemedhub.app.devices.GlucoseMeter;
import io.telemedhub.app.devices.UrineAnalyzer;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.TimeZone;
import com.elralor.sdk.AddressMap;
import com.elralor.sdk.ChannelHolder;
import com.elralor.sdk.CollectorState;
import com.elralor.sdk.MedKitScanner;
import com.elralor.sdk.ScannerRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MedKit's other device models, each read by the collector from Dart's pigeon call through
 * MainActivity: the NC150 thermometer (microlife-nc150bt, its stored readings over GATT), the urine-strip
 * analyser (etta-amp01, its records over a classic Bluetooth serial link), the OneTouch glucose meter
 * (onetouch-verio-reflect, its own record frames over GATT), the body-fat scale (microlife-wt100bt, its
 * stored measurements through the scale session over GATT), the GemoDin analyzer (gemodin, its analyses
 * through the session's chain over a classic Bluetooth serial-port socket); then the
 * readers' checks of what they receive (a frame cut short, a record out of range), after which the
 * collector goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class MedKitModelsJobsTest {
    private static final String API = "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.";
    private static final String THERMOMETER_MAC = "AA:BB:CC:DD:EE:05";
    private static final String ANALYZER_MAC = "AA:BB:CC:DD:EE:06";
    private static final String METER_MAC = "AA:BB:CC:DD:EE:07";
    private static final String SCALE_MAC = "AA:BB:CC:DD:EE:08";
    private static final String GEMODIN_MAC = "AA:BB:CC:DD:EE:09";
    // The readers' checks read other devices: the collector keeps what it knows of an address.
    private static final String CUT_THERMOMETER_MAC = "AA:BB:CC:DD:EE:15";
    private static final String CUT_ANALYZER_MAC = "AA:BB:CC:DD:EE:16";
    private static final String CUT_METER_MAC = "AA:BB:CC:DD:EE:17";
    private static final String OTHER_GEMODIN_MAC = "AA:BB:CC:DD:EE:19";

    private DartSide dart;
    private BluetoothAdapter adapter;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        forgetTheDevicesOnTheAir();
    }

    /**
     * The app's one scanner outlives a test (ScannerRegistry keeps it, with the devices its scan saw
     * in the last minute and the collector's list of them, rebuilt at most every 10 s), but the
     * stand-ins don't: a collector started later would wait on a device that is gone. Each test
     * starts and ends with none on the air (as do the other device tests).
     */
    @After
    public void forgetTheDevicesOnTheAir() {
        forgetScannedDevices();
    }

    static void forgetScannedDevices() {
        MedKitScanner scanner = ScannerRegistry.currentScanner();
        scanner.settings.results.clear();
        scanner.settings.devices.clear();
        CollectorState collector = (CollectorState) ((ChannelHolder) scanner.collection.medkit).deviceState;
        ((AddressMap) collector.deviceMap).clear();
        ((java.util.List<?>) collector.devices).clear();
        collector.lastRefreshTime = 0;
    }

    /** Starts the collector for address with its device on the air, until Dart has heard expected (the collector takes the scan's devices up at most every 10 s), then stops it. */
    private String collect(ScanResult onAir, String address, String expected) throws InterruptedException {
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(onAir);
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + address + "\"]]"));
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end && !String.join("\n", dart.transcript).contains(expected); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        return String.join("\n", dart.transcript);
    }

    private static long localTime(String time) {
        return LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String thermometerReading(String address, String reading) {
        String[] values = reading.split("/");
        return "@135 [" + localTime(values[1]) + ", 0, @131 [\"" + address + "\", \"" + ForeheadThermometer.MODEL + "\"], " + values[0] + ", 0.0]";
    }

    private static String gemoDinAnalysis(String address, int index, String analysis) {
        String[] values = analysis.split("/");
        long time = localTime(values[0]);
        return "@138 [" + time + ", " + TimeZone.getDefault().getOffset(time) + ", @131 [\"" + address + "\", \"" + GemoDinAnalyzer.MODEL
                + "\"], " + index + ", " + values[1] + ", " + values[2] + "]";
    }

    @Test
    public void collectorReadsAThermometersStoredReadingsToDart() throws InterruptedException {
        String[] readings = {"36.6/2026-12-19T08:00", "37.9/2026-12-19T21:45"};
        // The second reading's frame carries a second value, 25.00 (0x09C4), which keeps the reading's time.
        byte[] second = ForeheadThermometer.frame(readings[1]);
        second[7] = (byte) 0xC4;
        second[8] = 0x09;
        second[13] += (byte) (0xC4 + 0x09);
        BluetoothDevice thermometer = adapter.getRemoteDevice(THERMOMETER_MAC);
        String transcript = collect(ForeheadThermometer.onAir(thermometer, ForeheadThermometer.frame(readings[0]), second), THERMOMETER_MAC, "@135");
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[" + thermometerReading(THERMOMETER_MAC, readings[0])
                + ", " + thermometerReading(THERMOMETER_MAC, readings[1]).replace(", 0.0]", ", 25.0]") + "]]"));
    }

    @Test
    public void collectorReadsAUrineAnalysersRecordsToDart() throws Exception {
        String[] analyses = {"2026-12-19T08:00:30/12010210141", "2026-12-19T09:15:05/00000020000"};
        String transcript = collect(UrineAnalyzer.onAir(adapter.getRemoteDevice(ANALYZER_MAC), analyses), ANALYZER_MAC, "@136");
        String source = ", 0, @131 [\"" + ANALYZER_MAC + "\", \"" + UrineAnalyzer.MODEL + "\"], ";
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@136 [" + localTime("2026-12-19T08:00:30") + source
                + "\"33\", \"25\", \"0\", \"1.5\", \"0\", \"1\", 6, \"0\", \"15\", \"1.025\", \"0.5\"], @136 [" + localTime("2026-12-19T09:15:05") + source
                + "\"16\", \"0\", \"0\", \"0\", \"0\", \"0\", 7, \"0\", \"0\", \"1.005\", \"0\"]]]"));
    }

    @Test
    public void collectorReadsAGemoDinAnalyzersAnalysesToDart() throws Exception {
        String[] analyses = {"2026-12-19T08:00/3/5.6", "2026-12-19T09:30/7/120"};
        String transcript = collect(GemoDinAnalyzer.onAir(adapter.getRemoteDevice(GEMODIN_MAC), analyses), GEMODIN_MAC, "@138");
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[" + gemoDinAnalysis(GEMODIN_MAC, 0, analyses[0])
                + ", " + gemoDinAnalysis(GEMODIN_MAC, 1, "2026-12-19T09:30/7/120.0") + "]]"));
    }

    @Test
    public void collectorReadsAOneTouchMetersRecordsUnderItsOwnModel() throws InterruptedException {
        String model = GlucoseMeter.MODELS[0];
        // 7.2 mmol/L is 130 mg/dL, 0x82 in its frame.
        String transcript = collect(GlucoseMeter.onAir(adapter.getRemoteDevice(METER_MAC), model, 5.5, 7.0, 7.2), METER_MAC, "@133");
        String source = ", 0, @131 [\"" + METER_MAC + "\", \"" + model + "\"], ";
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@133 [" + localTime("2026-12-01T08:00") + source
                + "5.5, \"UNKNOWN\"], @133 [" + localTime("2026-12-03T08:00") + source + "7.0, \"UNKNOWN\"], @133 ["
                + localTime("2026-12-05T08:00") + source + "7.2, \"UNKNOWN\"]]]"));
    }

    @Test
    public void collectorReadsABodyScalesMeasurementsThroughTheScaleSession() throws InterruptedException {
        String[] measurements = {"80.5/512/2026-12-19T07:30:15", "79.8/498/2026-12-20T07:41:02"};
        String transcript = collect(BodyScale.onAir(adapter.getRemoteDevice(SCALE_MAC), measurements), SCALE_MAC, "@137");
        String source = ", 0, @131 [\"" + SCALE_MAC + "\", \"" + BodyScale.MODEL + "\"], ";
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@137 [" + localTime("2026-12-19T07:30:15") + source + "80.5, "));
        assertTrue(transcript, transcript.contains("], @137 [" + localTime("2026-12-20T07:41:02") + source + "79.8, "));
    }

    // The readers' checks: a frame that fails one is dropped, and the collector reads on.

    @Test
    public void aThermometerFrameCutShortIsAcknowledgedAndDroppedAndTheNextIsRead() throws InterruptedException {
        String[] readings = {"36.6/2026-12-19T08:00", "39.0/2026-12-19T09:00", "37.1/2026-12-19T10:00"};
        // The second frame lacks its last byte: MicrolifeResponseParser drops a frame under 14 bytes.
        byte[] cut = Arrays.copyOf(ForeheadThermometer.frame(readings[1]), 13);
        String transcript = collect(ForeheadThermometer.onAir(adapter.getRemoteDevice(CUT_THERMOMETER_MAC),
                ForeheadThermometer.frame(readings[0]), cut, ForeheadThermometer.frame(readings[2])), CUT_THERMOMETER_MAC, "@135");
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[" + thermometerReading(CUT_THERMOMETER_MAC, readings[0])
                + ", " + thermometerReading(CUT_THERMOMETER_MAC, readings[2]) + "]]"));
        assertFalse(transcript, transcript.contains("39.0"));
    }

    @Test
    public void aUrineRecordsFrameTooShortForItsRecordsIsDroppedAndTheNextIsRead() throws Exception {
        byte[] first = UrineAnalyzer.frame(0, 3, UrineAnalyzer.record("2026-12-19T08:00:30/12010210141"));
        // A 12-byte frame (lead 0x02) of type 5 announcing one record that it can't hold: U60.d reports it as 0.
        byte[] tooShort = {0x02, 0, 0, 0, 0, 5, 3, 1, 1, 0, 0, 0};
        byte[] last = UrineAnalyzer.frame(2, 3, UrineAnalyzer.record("2026-12-19T09:15:05/00000020000"));
        String transcript = collect(UrineAnalyzer.onAir(adapter.getRemoteDevice(CUT_ANALYZER_MAC), first, tooShort, last), CUT_ANALYZER_MAC, "@136");
        String source = ", 0, @131 [\"" + CUT_ANALYZER_MAC + "\", \"" + UrineAnalyzer.MODEL + "\"], ";
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@136 [" + localTime("2026-12-19T08:00:30") + source
                + "\"33\", \"25\", \"0\", \"1.5\", \"0\", \"1\", 6, \"0\", \"15\", \"1.025\", \"0.5\"], @136 [" + localTime("2026-12-19T09:15:05") + source
                + "\"16\", \"0\", \"0\", \"0\", \"0\", \"0\", 7, \"0\", \"0\", \"1.005\", \"0\"]]]"));
    }

    @Test
    public void aGemoDinReplyOfAnotherCodeIsSkippedAndTheOtherAnalysesReachDart() throws Exception {
        // Index 1 answers with the status's code; the read past the last index (3) answers with the read's code alone.
        String[] analyses = {"2026-12-19T08:00/3/5.6", "-", "2026-12-19T10:15/4/0.85"};
        String transcript = collect(GemoDinAnalyzer.onAir(adapter.getRemoteDevice(OTHER_GEMODIN_MAC), analyses), OTHER_GEMODIN_MAC, "@138");
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[" + gemoDinAnalysis(OTHER_GEMODIN_MAC, 0, analyses[0])
                + ", " + gemoDinAnalysis(OTHER_GEMODIN_MAC, 2, analyses[2]) + "]]"));
    }

    @Test
    public void aOneTouchRecordTooShortIsAcknowledgedAndSkippedAndTheNextIsRead() throws InterruptedException {
        String model = GlucoseMeter.MODELS[0];
        // The second record lacks its meal flag and what follows: GlucoseRecordParser skips one under 17 bytes.
        byte[] tooShort = Arrays.copyOf(GlucoseMeter.frame(1, 6.5), 16);
        String transcript = collect(GlucoseMeter.onAirFrames(adapter.getRemoteDevice(CUT_METER_MAC), GlucoseMeter.frame(0, 5.5), tooShort,
                GlucoseMeter.frame(3, 7.0)), CUT_METER_MAC, "@133");
        String source = ", 0, @131 [\"" + CUT_METER_MAC + "\", \"" + model + "\"], ";
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@133 [" + localTime("2026-12-01T08:00") + source
                + "5.5, \"UNKNOWN\"], @133 [" + localTime("2026-12-07T08:00") + source + "7.0, \"UNKNOWN\"]]]"));
    }
}
