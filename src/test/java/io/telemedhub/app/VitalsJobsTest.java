package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import com.elralor.sdk.BaseSessionController;
import com.elralor.sdk.CameraFrameSource;
import com.elralor.sdk.DeveloperSessionImpl;
import com.elralor.sdk.FlutterViewFactory;
import com.elralor.sdk.ImageTextureView;
import com.elralor.sdk.SessionHandler;
import com.elralor.sdk.SessionRegistry2;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.session.ShadowSessionUtils;
import io.telemedhub.app.shadows.AndroidCAStoreProvider;
import io.telemedhub.app.shadows.ShadowCameraImage;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The vital-signs sessions, from Dart's call on the app's vitals channel through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VitalsJobsTest {
    private static final String KEY = "AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE-FFFFFF";

    @Test
    public void aFaceSessionReportsTheLicenceRefusalTakesNoMeasurementAndTerminates() throws InterruptedException {
        if (Security.getProvider("AndroidCAStoreStandIn") == null) {
            Security.addProvider(new AndroidCAStoreProvider());
        }
        addFrontCamera();
        DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
        dart.call("io.telemedhub.app/vitals_events listen");

        assertEquals("success null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": \"" + KEY
                + "\", \"cameraLocation\": 0}"));
        String refusal = "<< io.telemedhub.app/vitals_events event success {\"data\": {\"additionalInfo\": {}, "
                + "\"code\": 2000, \"domain\": \"LICENSE\"}, \"event\": \"session_error\"}";
        for (int i = 0; i < 500 && !dart.transcript.contains(refusal); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(dart.transcript.contains(refusal));
        assertEquals("success null", dart.call("flutter/platform_views create {\"id\": 1, \"viewType\": \"io.telemedhub.app/vitals_view\"}"));
        // The view draws the session's frames until Flutter disposes of it.
        ImageTextureView view = FlutterViewFactory.lastView;
        assertFalse(view.collector.isCancelled());
        assertEquals("success null", dart.call("flutter/platform_views dispose 1"));
        assertTrue(view.collector.isCancelled());
        assertEquals("error SESSION 6004 null", dart.call("io.telemedhub.app/vitals startMeasurement {\"duration\": 60}"));
        assertEquals("error SESSION 6005 null", dart.call("io.telemedhub.app/vitals stopMeasurement"));

        assertEquals("success null", dart.call("io.telemedhub.app/vitals terminateSession"));
        String terminated = "<< io.telemedhub.app/vitals_events event success {\"data\": 6, \"event\": \"session_state_change\"}";
        for (int i = 0; i < 500 && !dart.transcript.contains(terminated); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(dart.transcript.contains(terminated));
    }

    @Test
    public void behindTheLicenceCheckAFaceMeasurementTakesTheCameraFramesAndGivesThePulseRate() throws InterruptedException {
        DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
        BaseSessionController session = faceSessionBehindTheLicenceCheck(dart);

        assertEquals("error INITIALIZATION 7002 null", dart.call("io.telemedhub.app/vitals startMeasurement {\"duration\": 19}"));
        assertEquals("success null", dart.call("io.telemedhub.app/vitals startMeasurement {\"duration\": 20}"));
        awaitEvent(dart, "{\"data\": 3, \"event\": \"session_state_change\"}");
        // The camera's sensor (the test's part): 80 frames at 30 fps of a face whose brightness beats
        // every 25 frames, 72 a minute.
        Surface camera = ((CameraFrameSource) session.camera.camera).imageReaderHolder.reader.getSurface();
        for (int frame = 0; frame < 80; frame++) {
            ShadowCameraImage.luma = (int) (128 + 40 * Math.sin(2 * Math.PI * frame / 25));
            camera.unlockCanvasAndPost(camera.lockCanvas(new Rect()));
            for (int i = 0; i < 200 && dart.transcript.stream().filter(line -> line.contains("image_data")).count() <= frame; i++) {
                Thread.sleep(5);
                ShadowLooper.idleMainLooper();
            }
        }
        assertTrue(dart.transcript.contains("<< io.telemedhub.app/vitals_events event success {\"data\": {\"height\": 640, "
                + "\"roi\": {\"height\": 320, \"left\": 120, \"top\": 160, \"width\": 240}, \"validity\": 0, \"width\": 480}, \"event\": \"image_data\"}"));
        assertEquals("success null", dart.call("io.telemedhub.app/vitals stopMeasurement"));
        awaitEvent(dart, "<< io.telemedhub.app/vitals_events event success {\"data\": [{\"type\": 1, \"value\": 72}], \"event\": \"session_final_results\"}");
        assertEquals(80, dart.transcript.stream().filter(line -> line.contains("image_data")).count());
        assertTrue(dart.transcript.get(dart.transcript.size() - 2).endsWith("{\"data\": 1, \"event\": \"session_state_change\"}"));
        dart.call("io.telemedhub.app/vitals terminateSession");
        awaitEvent(dart, "{\"data\": 6, \"event\": \"session_state_change\"}");
    }

    @Test
    public void aDeveloperBuildsFaceSessionGivesEachFrameItsImageDataWithTheEngineFigures() throws Exception {
        ShadowSessionUtils.devMode = true;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            DartSide dart = new DartSide(activity);
            BaseSessionController session = faceSessionBehindTheLicenceCheck(dart);
            assertTrue(session instanceof DeveloperSessionImpl);
            // A developer build's measurement has no lower bound on its duration.
            assertEquals("success null", dart.call("io.telemedhub.app/vitals startMeasurement {\"duration\": 5}"));
            awaitEvent(dart, "{\"data\": 3, \"event\": \"session_state_change\"}");
            ShadowCameraImage.luma = 200;
            Surface camera = ((CameraFrameSource) session.camera.camera).imageReaderHolder.reader.getSurface();
            camera.unlockCanvasAndPost(camera.lockCanvas(new Rect()));
            awaitEvent(dart, "image_data");
            SessionHandler listener = ((VitalsPlugin) activity.getFlutterEngine().getPlugins().get(VitalsPlugin.class)).handler;
            ImageData frame = (ImageData) listener.frameChannel.getClass().getMethod("tryReceive-PtdJZtk").invoke(listener.frameChannel);
            assertEquals(new Rect(120, 160, 360, 480), frame.roi);
            assertEquals("{\"faceDistance\":0,\"imageRgb\":{\"red\":200,\"green\":200,\"blue\":200}}", frame.parameters.toString());
            dart.call("io.telemedhub.app/vitals terminateSession");
            awaitEvent(dart, "{\"data\": 6, \"event\": \"session_state_change\"}");
        } finally {
            ShadowSessionUtils.devMode = false;
        }
    }

    /**
     * A face session from Dart, past the licence stand-in's refusal: the test stands behind the check,
     * where an accepted licence leaves the session, READY and with no error recorded.
     */
    private static BaseSessionController faceSessionBehindTheLicenceCheck(DartSide dart) throws InterruptedException {
        if (Security.getProvider("AndroidCAStoreStandIn") == null) {
            Security.addProvider(new AndroidCAStoreProvider());
        }
        addFrontCamera();
        dart.call("io.telemedhub.app/vitals_events listen");
        dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": \"" + KEY + "\", \"cameraLocation\": 0}");
        awaitEvent(dart, "session_error");
        BaseSessionController session = (BaseSessionController) SessionRegistry2.sessions.get(SessionRegistry2.sessions.size() - 1);
        session.errorCode = null;
        session.setState(SessionState.READY);
        return session;
    }

    private static void awaitEvent(DartSide dart, String text) throws InterruptedException {
        for (int i = 0; i < 500 && dart.transcript.stream().noneMatch(line -> line.contains(text)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(text, dart.transcript.stream().anyMatch(line -> line.contains(text)));
    }

    @Test
    public void aFaceSessionIsRefusedForAMalformedKeyAnOutOfRangeUserOrAMissingCamera() {
        addFrontCamera();
        DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("error INITIALIZATION 7005 null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": "
                + "\"AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE-FFFFF\"}"));
        assertEquals("error INITIALIZATION 7007 null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": \"" + KEY
                + "\", \"weight\": 39.5}"));
        assertEquals("error CAMERA 1001 null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": \"" + KEY
                + "\", \"cameraLocation\": 1}"));
    }

    @Test
    public void aPolarSessionIsRefusedWithoutBluetoothLe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(bluetooth(activity)).setState(BluetoothAdapter.STATE_ON);
        DartSide dart = new DartSide(activity);

        assertEquals("error DEVICE 20 null", dart.call("io.telemedhub.app/vitals startPolarSession {\"licenseKey\": \"" + KEY
                + "\", \"deviceId\": \"1A2B3C4D\"}"));
    }

    @Test
    public void aDeviceScanReportsEachPolarDeviceOnceThenItsEndAndNeedsBluetoothOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(bluetooth(activity)).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = bluetooth(activity).getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(device).setName("Polar H10 1A2B3C4D");
        BluetoothDevice other = bluetooth(activity).getRemoteDevice("11:22:33:44:55:66");
        shadowOf(other).setName("Thermo 1A2B3C4D");
        BluetoothDevice[] advertisers = {device, other, device};
        for (int i = 0; i < advertisers.length; i++) {
            shadowOf(bluetooth(activity).getBluetoothLeScanner()).addScanResult(new ScanResult(advertisers[i], null, -60, i));
        }
        DartSide dart = new DartSide(activity);
        dart.call("io.telemedhub.app/vitals_events listen");

        assertEquals("success null", dart.call("io.telemedhub.app/vitals startDeviceScan {\"scannerId\": \"s1\", \"duration\": 1000}"));
        String found = "<< io.telemedhub.app/vitals_events event success {\"data\": {\"device\": {\"deviceId\": \"1A2B3C4D\", "
                + "\"deviceType\": 0}, \"scannerId\": \"s1\"}, \"event\": \"ppg_device_discovered\"}";
        String finished = "<< io.telemedhub.app/vitals_events event success {\"data\": \"s1\", \"event\": \"ppg_device_scan_finished\"}";
        ShadowLooper.idleMainLooper();
        assertEquals(1, dart.transcript.stream().filter(line -> line.contains("ppg_device_discovered")).count());
        assertTrue(dart.transcript.contains(found));
        assertFalse(dart.transcript.contains(finished));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dart.transcript.contains(finished));

        shadowOf(bluetooth(activity)).setState(BluetoothAdapter.STATE_OFF);
        assertEquals("error DEVICE 20 null", dart.call("io.telemedhub.app/vitals startDeviceScan {\"scannerId\": \"s2\"}"));
    }

    static void addFrontCamera() {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = Shadow.extract(front);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        characteristics.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(30, 30)});
        characteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.PRIVATE, new Size(640, 480)).build());
        characteristics.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
    }

    private static BluetoothAdapter bluetooth(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }
}
