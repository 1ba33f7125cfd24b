// Stand-in for the native vital-signs engine that SDKDriverImpl declares as native methods: a
// Robolectric shadow, registered in src/test/resources/robolectric.properties. Each init gives a new
// handle; the engine starts (status 0), has no message waiting and no result for a frame, and a stop
// gives results without vital signs.
package com.elralor.sdk.processing;

import android.graphics.Bitmap;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.elralor.sdk.processing.SDKDriverImpl", isInAndroidSdk = false)
public class ShadowSDKDriverImpl {
    private static long lastHandle;

    @Implementation
    protected static synchronized long init(String cameraId, long licenseKey, long initTime, String version,
            String modelsFolder, String bufferFolder, String sessionFolder, CameraConfig[] cameraConfigs,
            PPGSensorConfig[] ppgSensorConfigs, AccelerometerConfig[] accelerometerConfigs,
            GyroscopeConfig[] gyroscopeConfigs, int measurementMode, int sdkMode, int sex, double age,
            double weight, double height, int smokingStatus, boolean outputSpectrum, boolean isDevMode) {
        return ++lastHandle;
    }

    @Implementation
    protected static void terminate(long handle) {
    }

    @Implementation
    protected static void terminate_core(long handle) {
    }

    @Implementation
    protected static void process_ppg_data(long handle, String type, double[][] data, double timestamp) {
    }

    @Implementation
    protected static int start(long handle, String cameraId, long optionFlags, long pauseReason,
            String deviceDetails, long offset) {
        return 0;
    }

    @Implementation
    protected static VitalSignsResults stop(long handle, long optionFlags, String appVersion, long timeFromStart) {
        return new VitalSignsResults(timeFromStart);
    }

    @Implementation
    protected static CoreProcessResult process(long handle, String cameraId, Bitmap imageBitmap,
            int stabilityStatus, double timeDeltaMs, String deviceDetails) {
        return null;
    }

    @Implementation
    protected static CoreMessage poll_message(long handle) {
        return null;
    }
}
