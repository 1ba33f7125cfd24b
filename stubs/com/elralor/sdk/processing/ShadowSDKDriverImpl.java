// Stand-in for the native vital-signs engine that SDKDriverImpl declares as native methods: a
// Robolectric shadow, registered in src/test/resources/robolectric.properties. Each init gives a new
// handle and keeps the camera's frame rate; a start (status 0) clears the measurement. Each frame's
// region of interest is its central half, whose mean colour the engine keeps; a stop gives the pulse
// rate, when it is enabled, from that brightness series: 60 s over the mean span between its upward
// crossings of its own mean. No message is ever waiting.
package com.elralor.sdk.processing;

import android.graphics.Bitmap;

import android.graphics.Color;
import android.graphics.Rect;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.elralor.sdk.processing.SDKDriverImpl", isInAndroidSdk = false)
public class ShadowSDKDriverImpl {
    private static long lastHandle;
    private static final Map<Long, Integer> frameRates = new HashMap<>();
    private static final Map<Long, List<Double>> brightness = new HashMap<>();

    @Implementation
    protected static synchronized long init(String cameraId, long licenseKey, long initTime, String version,
            String modelsFolder, String bufferFolder, String sessionFolder, CameraConfig[] cameraConfigs,
            PPGSensorConfig[] ppgSensorConfigs, AccelerometerConfig[] accelerometerConfigs,
            GyroscopeConfig[] gyroscopeConfigs, int measurementMode, int sdkMode, int sex, double age,
            double weight, double height, int smokingStatus, boolean outputSpectrum, boolean isDevMode) {
        frameRates.put(++lastHandle, cameraConfigs.length > 0 ? cameraConfigs[0].getFps() : 0);
        brightness.put(lastHandle, new ArrayList<>());
        return lastHandle;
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
        brightness.get(handle).clear();
        return 0;
    }

    @Implementation
    protected static VitalSignsResults stop(long handle, long optionFlags, String appVersion, long timeFromStart) {
        VitalSignsResults results = new VitalSignsResults(timeFromStart);
        List<Double> series = brightness.get(handle);
        double mean = series.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        int first = -1, last = -1, crossings = 0;
        for (int i = 1; i < series.size(); i++) {
            if (series.get(i - 1) < mean && series.get(i) >= mean) {
                if (first < 0) {
                    first = i;
                }
                last = i;
                crossings++;
            }
        }
        if ((optionFlags & VitalSignTypes.PULSE_RATE) != 0 && crossings > 1) {
            double framesPerBeat = (last - first) / (double) (crossings - 1);
            results.results.put(VitalSignTypes.PULSE_RATE,
                    new VitalSignPulseRate((int) Math.round(60.0 * frameRates.get(handle) / framesPerBeat)));
        }
        return results;
    }

    @Implementation
    protected static CoreProcessResult process(long handle, String cameraId, Bitmap imageBitmap,
            int stabilityStatus, double timeDeltaMs, String deviceDetails) {
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        Rect roi = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        double[] rgb = new double[3];
        int count = 0;
        for (int y = roi.top; y < roi.bottom; y += 4) {
            for (int x = roi.left; x < roi.right; x += 4) {
                int pixel = imageBitmap.getPixel(x, y);
                rgb[0] += Color.red(pixel);
                rgb[1] += Color.green(pixel);
                rgb[2] += Color.blue(pixel);
                count++;
            }
        }
        for (int i = 0; i < 3; i++) {
            rgb[i] /= count;
        }
        brightness.get(handle).add((rgb[0] + rgb[1] + rgb[2]) / 3);
        return new CoreProcessResult(roi, 0, null, rgb, 0.0);
    }

    @Implementation
    protected static CoreMessage poll_message(long handle) {
        return null;
    }
}
