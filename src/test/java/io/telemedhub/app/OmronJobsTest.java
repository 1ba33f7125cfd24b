package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import com.elralor.sdk.AnalyticsTracker;
import com.elralor.sdk.BleConfig;
import com.elralor.sdk.BleDevice2;
import com.elralor.sdk.BleManager;
import com.elralor.sdk.BloodPressureSample;
import com.elralor.sdk.ComponentHolder;
import com.elralor.sdk.DeviceAddress;
import com.elralor.sdk.DeviceFactory;
import com.elralor.sdk.DeviceLoadRequest;
import com.elralor.sdk.DispatchAdapter;
import com.elralor.sdk.ErrorResult;
import com.elralor.sdk.MeasurementRecord;
import com.elralor.sdk.MeasurementScheduler;
import com.elralor.sdk.MemoryMapAnalyzer;
import com.elralor.sdk.OhqBleManager;
import com.elralor.sdk.ReadingContinuation;
import com.elralor.sdk.ReadingReceiver;
import com.elralor.sdk.RecordParser;
import io.telemedhub.app.devices.OmronMonitor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.channels.SendChannel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Omron-protocol blood-pressure monitor (model ixdadex-evolv): its job from Dart's pigeon call
 * through MainActivity against the monitor's stand-in, then the rules its readings and errors go by
 * on their way from the IXDADEX layer to MedKit.
 */
@RunWith(RobolectricTestRunner.class)
public class OmronJobsTest {
    private static final String API = "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.";
    private static final String MAC = "AA:BB:CC:DD:EE:21";
    /** The monitor holding readings for the collector (the address the calls file gives it). */
    private static final String READING_MAC = "AA:BB:CC:DD:EE:23";

    private MainActivity activity;
    private DartSide dart;
    private BluetoothAdapter adapter;

    @Before
    public void start() throws ReflectiveOperationException {
        // The IXDADEX SDK's singletons keep the application they were made with: each test's app
        // starts without them, as the app's process does.
        Field scheduler = MeasurementScheduler.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
        OhqBleManager.instance = null;
        BleManager.instance = null;
        DeviceFactory.cache.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        MedKitModelsJobsTest.forgetScannedDevices();
    }

    @Test
    public void prepareDeviceBondsAndRegistersTheMonitorWhichIsThenPrepared() throws InterruptedException {
        BluetoothDevice monitor = adapter.getRemoteDevice(MAC);
        OmronMonitor.onAir(monitor, true);
        String prepared = API + "isDevicePrepared [\"" + MAC + "\", \"" + OmronMonitor.MODEL + "\"]";
        assertEquals("[false]", dart.call(prepared));
        assertEquals("[null]", dart.call(API + "prepareDevice [\"" + OmronMonitor.MODEL + "\", \"" + MAC + "\"]"));
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end
                && monitor.getBondState() != BluetoothDevice.BOND_BONDED; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[true]", dart.call(prepared));
        // Registering it starts the IXDADEX SDK, which unpacks its region's configuration.
        SharedPreferences sdk = activity.getSharedPreferences("IXDADEX_LIBRARY_PREFERENCE_NAME", 0);
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end
                && !sdk.getBoolean("IXDADEX_CONFIG_AVAILABLE", false); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sdk.getBoolean("IXDADEX_CONFIG_AVAILABLE", false));
        assertTrue(String.join("\n", dart.transcript), dart.transcript.stream().noneMatch(line -> line.contains("onPrepareError")));
    }

    @Test
    public void aMonitorThatRefusesTheBondIsReportedToDartAsNotPrepared() {
        BluetoothDevice monitor = adapter.getRemoteDevice(MAC);
        OmronMonitor.onAir(monitor, false);
        assertEquals("[null]", dart.call(API + "prepareDevice [\"" + OmronMonitor.MODEL + "\", \"" + MAC + "\"]"));
        assertTrue(String.join("\n", dart.transcript),
                dart.transcript.contains("<< dev.flutter.pigeon.medkit_flutter.MedKitPrepareFlutterApi.onPrepareError [\"Device is not prepared\"]"));
        assertEquals("[false]", dart.call(API + "isDevicePrepared [\"" + MAC + "\", \"" + OmronMonitor.MODEL + "\"]"));
    }

    @Test
    public void onConnectingTheSchedulerSetsTheMonitorsClockAndReadsItsBattery() throws InterruptedException {
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                OmronMonitor.onAir(device, true, "120/80/72/2026-12-19T08:00", "135/88/64/2026-12-19T19:05"));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        OmronMonitor monitor = OmronMonitor.at(device);
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + MAC + "\"]]"));
        // The OHQ layer's timers run on the app's clock: it goes on as the test waits.
        for (long end = System.nanoTime() + 40_000_000_000L; System.nanoTime() < end
                && (monitor.clock.isEmpty() || monitor.batteryReads == 0); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        // The clock is written as a Current Time value (year, month, day, hours, minutes, seconds,
        // day of week, fractions, reason) with the phone's time (the app's clock).
        assertFalse(monitor.clock.isEmpty());
        android.text.format.Time now = new android.text.format.Time();
        now.setToNow();
        byte[] time = monitor.clock.get(0);
        assertEquals(10, time.length);
        assertEquals(Arrays.asList(now.year, now.month + 1, now.monthDay),
                Arrays.asList((time[0] & 0xFF) | (time[1] & 0xFF) << 8, (int) time[2], (int) time[3]));
        assertTrue(monitor.batteryReads > 0);
    }

    @Test
    public void collectorReadsTheMonitorsStoredReadingsToDart() throws InterruptedException {
        String[] readings = {"120/80/72/2026-12-19T08:00", "135/88/64/2026-12-19T19:05"};
        BluetoothDevice device = adapter.getRemoteDevice(READING_MAC);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(OmronMonitor.onAir(device, true, readings));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        assertEquals("[true]", dart.call(API + "startCollector [[\"" + READING_MAC + "\"]]"));
        for (long end = System.nanoTime() + 40_000_000_000L; System.nanoTime() < end
                && !String.join("\n", dart.transcript).contains("@134"); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("[null]", dart.call(API + "stopCollector"));
        String transcript = String.join("\n", dart.transcript);
        assertTrue(transcript, transcript.contains("MedKitCollectorFlutterApi.onReadings [[@134 ["));
        for (String reading : readings) {
            String[] values = reading.split("/");
            long time = LocalDateTime.parse(values[3]).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertTrue(transcript, transcript.contains("@134 [" + time + ", 0, @131 [\"" + OmronMonitor.at(device).localName
                    + "\", \"" + OmronMonitor.MODEL + "\"], " + String.join(", ", values[0], values[1], values[2]) + "]"));
        }
    }

    /** What handleVitalsResult hands on: the readings, then the end (null) or the error it ends with. */
    private static final class Receiver implements ReadingReceiver, ReadingContinuation {
        final List<Object> readings = new ArrayList<>();
        Throwable end;
        boolean completed;

        @Override
        public SendChannel<Object> getChannel() {
            return null;
        }

        @Override
        public void onReading(Object reading) {
            readings.add(reading);
        }

        @Override
        public void onError(Throwable error) {
            end = error;
        }

        @Override
        public void deliver(List<?> list) {
            readings.addAll(list);
        }

        @Override
        public void complete(Throwable error) {
            completed = true;
            end = error;
        }
    }

    private static MeasurementRecord item(int code, long value, long startTime) {
        MeasurementRecord record = new MeasurementRecord();
        record.code = code;
        record.value = value;
        record.startTime = startTime;
        return record;
    }

    private AnalyticsTracker client() {
        ComponentHolder loader = ComponentHolder.create(activity);
        return new AnalyticsTracker(new DeviceLoadRequest(loader, MAC, "BLEsmart_0001", null, null, 0), loader);
    }

    @Test
    public void theMonitorsRecordsBecomeBloodPressureReadingsAndItsErrorsEndTheReadWithTheirMessage() {
        // Each reading is the items RecordParser names (systolic 0101, diastolic 0102, mean 0103,
        // pulse 0104) read back under the keys handleVitalsResult looks for.
        DeviceAddress device = new DeviceAddress("BLEsmart_0001", MAC);
        device.records = new RecordParser(new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList(item(0x0101, 120, 1_700_000_000_000L), item(0x0102, 80, 1_700_000_000_000L),
                        item(0x0103, 93, 1_700_000_000_000L), item(0x0104, 72, 1_700_000_000_000L))),
                new ArrayList<>(Arrays.asList(item(0x0101, 135, 1_700_000_600_000L), item(0x0102, 88, 1_700_000_600_000L),
                        item(0x0104, 64, 1_700_000_600_000L)))))).parse();
        Receiver receiver = new Receiver();
        new DispatchAdapter(receiver, 20, client()).handleVitalsResult(device, new ErrorResult(0, null));
        assertTrue(receiver.completed);
        assertNull(receiver.end);
        assertEquals(2, receiver.readings.size());
        BloodPressureSample first = (BloodPressureSample) receiver.readings.get(0);
        BloodPressureSample second = (BloodPressureSample) receiver.readings.get(1);
        assertEquals(Arrays.asList(120, 80, 72, 1_700_000_000_000L, "BLEsmart_0001", "ixdadex-evolv"),
                Arrays.asList(first.systolic, first.diastolic, first.pulse, first.startDate, first.source.deviceId, first.source.name));
        assertEquals(Arrays.asList(135, 88, 64, 1_700_000_600_000L),
                Arrays.asList(second.systolic, second.diastolic, second.pulse, second.startDate));
        // A failed read carries the device's error code as its message id and the message
        // ErrorCodeMessageMap gives it (an unknown one the general message).
        MeasurementScheduler.getScheduler(activity);
        ErrorResult known = MeasurementScheduler.createResult(104, 0x200000003L);
        assertEquals(Arrays.asList("6017", activity.getString(R.string.ohq_b2blib_msg6100)), Arrays.asList(known.detailCode, known.detail));
        assertEquals("6033", MeasurementScheduler.createResult(104, 0x3000000E0L).detailCode);
        ErrorResult failure = MeasurementScheduler.createResult(104, 0x1200000005L);
        assertEquals(Arrays.asList("6076", activity.getString(R.string.ohq_b2blib_msg6999)), Arrays.asList(failure.detailCode, failure.detail));
        Receiver failed = new Receiver();
        new DispatchAdapter(failed, 20, client()).handleVitalsResult(null, failure);
        assertTrue(failed.readings.isEmpty());
        assertTrue(String.valueOf(failed.end), failed.end.getMessage().contains("Error Detail : 6076\nDetailed: " + failure.detail));
    }

    @Test
    public void aTermConfigsCreateBondLimitJoinsTheDeviceOptionsBesideItsCreateBondFlag() throws IllegalAccessException {
        Bundle options = new Bundle(BleDevice2.DEFAULT_OPTIONS);
        Bundle defaults = new Bundle(BleManager.defaults);
        // A value the Term_Commu_Set entry leaves out is -1.
        BleConfig config = new BleConfig();
        for (Field field : BleConfig.class.getFields()) {
            if (field.getType() == int.class) {
                field.setInt(config, -1);
            }
        }
        config.callCreateBondFlag = 1;
        config.createBondMode = 3;
        try {
            MeasurementScheduler.putBleConfig(config);
            assertTrue(BleDevice2.DEFAULT_OPTIONS.getBoolean("bleCallCreateBondFlag"));
            assertEquals(3, BleDevice2.DEFAULT_OPTIONS.getInt("bleCallCreateBondLimit"));
        } finally {
            BleDevice2.DEFAULT_OPTIONS.putAll(options);
            BleManager.defaults.putAll(defaults);
        }
    }

    @Test
    public void aMeasurementOutsideFormatOneTakesItsExponentFromItsExponentKey() {
        Bundle measurement = new Bundle();
        measurement.putInt("exponent", -1);
        assertEquals(-1, new MemoryMapAnalyzer().decodeMeasurement(measurement, new byte[0]).getInt("exponent"));
    }
}
