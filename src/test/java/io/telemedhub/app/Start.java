package io.telemedhub.app;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.Arrays;
import com.elralor.sdk.BleManager;
import com.elralor.sdk.OhqBleManager;
import io.telemedhub.app.shadows.AndroidCAStoreProvider;
import io.telemedhub.app.devices.AdvertisingThermometer;
import io.telemedhub.app.devices.BloodPressureMonitor;
import io.telemedhub.app.devices.BodyScale;
import io.telemedhub.app.devices.ForeheadThermometer;
import io.telemedhub.app.devices.GemoDinAnalyzer;
import io.telemedhub.app.devices.OmronMonitor;
import io.telemedhub.app.devices.GlucoseMeter;
import io.telemedhub.app.devices.PulseOximeter;
import io.telemedhub.app.devices.UrineAnalyzer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The start command: runs MainActivity under Robolectric, on a device with Bluetooth on, a front camera
 * (640x480 at 30 fps), its system CA store (AndroidCAStoreProvider) and the permissions the app's manifest asks for granted (as the user
 * would at the first run), then plays
 * Dart's part from the calls file that -Dcalls names (one call a line; # starts a comment; a line
 * "advertise <address> <digits>" puts the advertising-data thermometer stand-in on the air, a line
 * "oximeter <address> <spo2>/<pulse>..." the pulse oximeter stand-in with the readings it sends, a line
 * "glucose <address> <model> <mmol/L>..." a glucose meter stand-in with the records it holds, a line
 * "bp08 <address> <systolic>/<diastolic>/<pulse>/<time>..." the blood-pressure monitor stand-in with its
 * stored records, a line "nc150 <address> <value>/<time>..." the NC150 thermometer stand-in with its stored
 * readings, a line "amp01 <address> <time>/<levels>..." the urine-strip analyser stand-in with its stored
 * analyses, a line "gemodin <address> <time>/<test>/<value>|-..." the GemoDin analyzer stand-in with its stored
 * analyses, a line "scale <address> <kg>/<ohm>/<time>..." the body-fat scale stand-in with its stored
 * measurements; "sleep <milliseconds>" lets real time pass; "bluetooth off|on" turns the phone's Bluetooth off
 * or on and shows the BLE stack's state; "network off|on" takes the network away or brings it back;
 * a line "omron <address> bond|refuse [<systolic>/<diastolic>/<pulse>/<time> ...]" the Omron-protocol monitor
 * stand-in taking or refusing the bond, holding those readings) and
 * prints what goes each way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "example/calls.txt");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        if (Security.getProvider("AndroidCAStoreStandIn") == null) {
            Security.addProvider(new AndroidCAStoreProvider());
        }
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = Shadow.extract(front);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        characteristics.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(30, 30)});
        characteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.PRIVATE, new Size(640, 480)).build());
        characteristics.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
        // The BLE stack's singletons belong to this run's app, not to an earlier test's.
        BleManager.instance = null;
        OhqBleManager.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        DartSide dart = new DartSide(activity);
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.startsWith("advertise ")) {
                // A MedKit device stand-in on the air: advertise <address> <temperature digits> (the
                // advertising-data thermometer).
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(AdvertisingThermometer.advertise(adapter.getRemoteDevice(words[1]), words[2]));
            } else if (line.startsWith("oximeter ")) {
                // The pulse oximeter stand-in on the air: oximeter <address> <spo2>/<pulse>... (the
                // readings it notifies once the app connects and asks for them).
                String[] words = line.trim().split("\\s+");
                int[][] readings = new int[words.length - 2][];
                for (int i = 2; i < words.length; i++) {
                    String[] values = words[i].split("/");
                    readings[i - 2] = new int[] {Integer.parseInt(values[0]), Integer.parseInt(values[1])};
                }
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(PulseOximeter.onAir(adapter.getRemoteDevice(words[1]), readings));
            } else if (line.startsWith("glucose ")) {
                // A glucose meter stand-in on the air: glucose <address> <model> <mmol/L>... (the records it
                // holds, sent when the app asks for all of them).
                String[] words = line.trim().split("\\s+");
                double[] values = new double[words.length - 3];
                for (int i = 3; i < words.length; i++) {
                    values[i - 3] = Double.parseDouble(words[i]);
                }
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(GlucoseMeter.onAir(adapter.getRemoteDevice(words[1]), words[2], values));
            } else if (line.startsWith("sleep ")) {
                // Let real time pass with the main thread running: sleep <milliseconds> (work that waits on
                // the wall clock, as a glucose meter's record transfer does).
                for (long end = System.nanoTime() + Long.parseLong(line.substring(6).trim()) * 1_000_000L; System.nanoTime() < end; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else if (line.startsWith("bp08 ")) {
                // The blood-pressure monitor stand-in on the air: bp08 <address> <systolic>/<diastolic>/<pulse>/<time>...
                // (the records it sends once the app connects and asks for them; time as 2024-03-07T08:30).
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(BloodPressureMonitor.onAir(adapter.getRemoteDevice(words[1]),
                        Arrays.copyOfRange(words, 2, words.length)));
            } else if (line.startsWith("bluetooth ")) {
                // The phone's Bluetooth turned off or on: bluetooth off|on (the adapter's state broadcast);
                // the app's clock and real time run on 3 s, then the BLE stack's state is shown (==).
                int state = line.trim().endsWith("off") ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON;
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
                activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
                for (int i = 0; i < 150; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    Thread.sleep(10);
                }
                dart.transcript.add("== " + line.trim() + ": BLEManager " + BleManager.instance.stateMachine
                        + ", alert server " + (BleManager.instance.deviceSession.notifyServer != null ? "open" : "closed"));
            } else if (line.startsWith("nc150 ")) {
                // The NC150 thermometer stand-in on the air: nc150 <address> <value>/<time>... (the stored readings it
                // sends once the app connects, one for each acknowledgement; time as 2026-12-19T08:00).
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(ForeheadThermometer.onAir(adapter.getRemoteDevice(words[1]),
                        Arrays.copyOfRange(words, 2, words.length)));
            } else if (line.startsWith("amp01 ")) {
                // The urine-strip analyser stand-in on the air: amp01 <address> <time>/<levels>... (the analyses it sends
                // when the app asks; time as 2026-12-19T08:00:30, levels eleven digits, each value's index).
                // Robolectric keeps one RFCOMM socket for every device (a BP08's, closed once read): a fresh one.
                ShadowBluetoothDevice.reset();
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(UrineAnalyzer.onAir(adapter.getRemoteDevice(words[1]),
                        Arrays.copyOfRange(words, 2, words.length)));
            } else if (line.startsWith("gemodin ")) {
                // The GemoDin analyzer stand-in on the air: gemodin <address> <time>/<test>/<value>|-... (the analyses it
                // answers the app's reads with, time as 2026-12-19T08:00; - an index answered with another code's frame).
                // Robolectric keeps one RFCOMM socket for every device (an earlier one's, closed once read): a fresh one.
                ShadowBluetoothDevice.reset();
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(GemoDinAnalyzer.onAir(adapter.getRemoteDevice(words[1]),
                        Arrays.copyOfRange(words, 2, words.length)));
            } else if (line.startsWith("scale ")) {
                // The body-fat scale stand-in on the air: scale <address> <kg>/<ohm>/<time>... (the measurements it sends
                // once the app connects and asks for its offline data; time as 2026-12-19T07:30:15).
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(BodyScale.onAir(adapter.getRemoteDevice(words[1]),
                        Arrays.copyOfRange(words, 2, words.length)));
            } else if (line.startsWith("network ")) {
                // The device's network, Robolectric's part: network off|on (on: the connectivity broadcast too).
                ServicesJobsTest.network(line.trim().endsWith(" on"));
            } else if (line.startsWith("omron ")) {
                // The Omron-protocol monitor stand-in on the air: omron <address> bond|refuse [<reading> ...] (whether
                // it takes the bond the app asks for; the readings it holds, each systolic/diastolic/pulse/time).
                String[] words = line.trim().split("\\s+");
                BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                shadowOf(adapter.getBluetoothLeScanner()).addScanResult(OmronMonitor.onAir(adapter.getRemoteDevice(words[1]),
                        !"refuse".equals(words[2]), Arrays.copyOfRange(words, 3, words.length)));
            } else if (line.startsWith("wait ")) {
                // Let the app's clock run on: wait <milliseconds> (delayed work on the main thread).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(line.substring(5).trim())));
            } else if (!line.isBlank() && !line.trim().startsWith("#")) {
                dart.call(line);
            }
        }
        dart.transcript.forEach(System.out::println);
    }
}
