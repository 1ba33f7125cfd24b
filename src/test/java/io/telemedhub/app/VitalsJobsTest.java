package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import io.telemedhub.app.shadows.AndroidCAStoreProvider;
import java.security.Security;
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
    public void aFaceSessionReportsTheLicenceRefusal() throws InterruptedException {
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
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", front);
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
    }
}
