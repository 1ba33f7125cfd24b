/*
 * Puts a native processing engine behind the NativeDriver interface. The constructor calls init
 * once and stores the returned handle in nativeHandle. Every other method reads that handle and
 * forwards to the matching static native function. The code expects this order: construct,
 * startSession, then processFrame or processPpgData and pollMessage, then stopSession for results,
 * and terminate last. terminate sets the handle to zero, so later guarded calls throw instead of
 * reaching native code.
 */
package com.elralor.sdk.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.elralor.sdk.DriverListener;
import com.elralor.sdk.CameraDevice2;
import com.elralor.sdk.FrameMetadata;
import com.elralor.sdk.NativeDriver;
import com.elralor.sdk.PpgDataBatch;
import com.elralor.sdk.ScoredEntry;
import com.elralor.sdk.SdkHelpers2;
import com.elralor.sdk.ServiceDescriptionSpec;
import com.elralor.sdk.SessionTimer;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SDKDriverImpl implements NativeDriver {
    /**
     * Engine handle from init. Zero means no engine: the guarded methods then throw, and terminate
     * and terminateCore do nothing.
     */
    public long nativeHandle;
    public final DriverListener listener;

    public SDKDriverImpl(
            String cameraId,
            Context androidContext,
            long licenseKey,
            long initTime,
            String modelsFolder,
            SessionFolder sessionFolder,
            ArrayList<CameraConfig> cameraConfigs,
            ArrayList<PPGSensorConfig> ppgSensorConfigs,
            ArrayList<AccelerometerConfig> accelerometerConfigs,
            ArrayList<GyroscopeConfig> gyroscopeConfigs,
            UserInformation userInformation,
            DriverListener listener,
            boolean isDevMode) {
        // An empty id stays empty; any other id gets a leading underscore, so camera "1" becomes
        // "_1". Because isEmpty is called, cameraId must not be null.
        String taggedCameraId = (cameraId.isEmpty()) ? "" : "_".concat(cameraId);
        this.listener = listener;

        // Each optional user field goes to native code as -1 when userInformation or that field is
        // null. Enums go as their ordinals, and age goes as a double, so 42 becomes 42.0. The
        // lists become arrays to match the native signature. The fixed 1 and 0 fill the
        // measurementMode and sdkMode slots.
        nativeHandle = init(
                taggedCameraId,
                licenseKey,
                initTime,
                "5.9.3.dc68ef96",
                modelsFolder,
                androidContext.getFilesDir().getPath(),
                sessionFolder.getFullPath(),
                cameraConfigs.toArray(new CameraConfig[0]),
                ppgSensorConfigs.toArray(new PPGSensorConfig[0]),
                accelerometerConfigs.toArray(new AccelerometerConfig[0]),
                gyroscopeConfigs.toArray(new GyroscopeConfig[0]),
                1,
                0,
                (userInformation != null && userInformation.getSex() != null)
                        ? userInformation.getSex().ordinal() : -1,
                (userInformation != null && userInformation.getAge() != null)
                        ? userInformation.getAge().doubleValue() : -1D,
                (userInformation != null && userInformation.getWeight() != null)
                        ? userInformation.getWeight() : -1D,
                (userInformation != null && userInformation.getHeight() != null)
                        ? userInformation.getHeight() : -1D,
                (userInformation != null && userInformation.getSmokingStatus() != null)
                        ? userInformation.getSmokingStatus().ordinal() : -1,
                true,
                isDevMode);
    }

    /**
     * Its result is kept in nativeHandle, and the Java side treats 0 as no engine.
     */
    private static native long init(String cameraId,
                                    long licenseKey,
                                    long initTime,
                                    String version,
                                    String modelsFolder,
                                    String bufferFolder,
                                    String sessionFolder,
                                    CameraConfig[] cameraConfigs,
                                    PPGSensorConfig[] ppgSensorConfigs,
                                    AccelerometerConfig[] accelerometerConfigs,
                                    GyroscopeConfig[] gyroscopeConfigs,
                                    int measurementMode,
                                    int sdkMode,
                                    int sex,
                                    double age,
                                    double weight,
                                    double height,
                                    int smokingStatus,
                                    boolean outputSpectrum,
                                    boolean isDevMode);

    private static native void terminate(long handle);

    private static native void terminate_core(long handle);

    private static native void process_ppg_data(long handle, String type, double[][] data, double timestamp);

    private static native int start(long handle,
                                    String cameraId,
                                    long optionFlags,
                                    long pauseReason,
                                    String deviceDetails,
                                    long offset);

    private static native VitalSignsResults stop(long handle,
                                                 long optionFlags,
                                                 String appVersion,
                                                 long timeFromStart);

    private static native CoreProcessResult process(long handle,
                                                    String cameraId,
                                                    Bitmap imageBitmap,
                                                    int stabilityStatus,
                                                    double timeDeltaMs,
                                                    String deviceDetails);

    private static native CoreMessage poll_message(long handle);

    @Override
    public final void processPpgData(PpgDataBatch ppgData) {
        // The field is read once into a local so that the check and the native call use the same
        // value. A zero handle throws an INTERNAL HealthMonitorException instead of calling native
        // code.
        long handle = this.nativeHandle;
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }
        process_ppg_data(handle, ppgData.type, ppgData.data, ppgData.timestamp);
    }

    @Override
    public final VitalSignsResults stopSession(EnabledVitalSigns enabledVitalSigns,
            String appVersion, long timeFromStart) {
        long handle = this.nativeHandle;
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }
        // The enabled-sign bit mask fills the optionFlags argument, and native stop builds the
        // VitalSignsResults returned here.
        return stop(handle, enabledVitalSigns.getEnabledVitalsSigns(), appVersion, timeFromStart);
    }

    @Override
    public final void startSession(CameraDevice2 startArgs, long timeFromStart) {
        long handle = this.nativeHandle;
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }

        // The measurement folder's name becomes the id sent to start, or an empty string when no
        // folder is set. The folder object must be a MeasurementFolder, or the cast throws.
        String startId = (startArgs.measurementFolder == null) ? ""
                : ((MeasurementFolder) startArgs.measurementFolder).getMeasurementFolderName();
        // Throws NullPointerException if listener is null, before any native call is made.
        listener.getClass();

        // This value is the driver handle, and it fills start's handle argument.
        long pauseRes = this.nativeHandle;
        // These casts throw ClassCastException unless the caller stored EnabledVitalSigns,
        // ServiceDescriptionSpec and SessionTimer objects in startArgs.
        long optionFlags = ((EnabledVitalSigns)startArgs.enabledVitalSigns).getEnabledVitalsSigns();
        ServiceDescriptionSpec serviceDescription = (ServiceDescriptionSpec)startArgs.serviceDescription;
        JSONObject deviceDetails = new JSONObject();
        // Any JSONException is swallowed, so start still receives whatever keys were added before
        // the failure.
        try {
            deviceDetails.put("DiffFromNistInSeconds", Double.valueOf(0.0));
            deviceDetails.put("TimeZone", serviceDescription.timeZone);
            deviceDetails.put("DaylightSavingsTime", serviceDescription.daylightSavingsTime);

            String manufactureId = Build.MANUFACTURER;
            String modelId = Build.MODEL;
            // The manufacturer is added only when the model does not already start with it, and
            // then spaces are removed. For example, "Maker" with "Phone 7" gives "MakerPhone7",
            // while the model "Maker Phone 7" is sent unchanged, spaces included.
            if (!modelId.startsWith(manufactureId)) {
                modelId = (manufactureId + modelId).replace(" ", "");
            }
            deviceDetails.put("DeviceModel", modelId);
        } catch (JSONException ignored) {}

        // timeFromStart fills the pauseReason slot, and the session timer's timestamp fills
        // offset. Any nonzero result is thrown, with its category taken from
        // SdkHelpers2.categoryName.
        int result = start(pauseRes, startId, optionFlags,
                timeFromStart, deviceDetails.toString(), ((SessionTimer)startArgs.sessionTimer).timestamp);
        if (result != 0) {
            throw new HealthMonitorException(
                    SdkHelpers2.categoryName(result), result);
        }
    }

    @Override
    public final CoreProcessResult processFrame(ScoredEntry procArgs) {
        long nativeHandle = this.nativeHandle;
        if (nativeHandle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }

        // The metadata only decides the last argument: null when it is absent, an empty string
        // otherwise.
        FrameMetadata imageMetadata = procArgs.value;
        // label becomes the camera id, and key.payload must be a Bitmap. key.position fills
        // stabilityStatus, and weight fills timeDeltaMs.
        return process(nativeHandle, procArgs.label,
                (Bitmap) procArgs.key.payload,
                procArgs.key.position, procArgs.weight,
                (imageMetadata == null) ? null : "");
    }

    @Override
    public final void terminateCore() {
        long handle = this.nativeHandle;
        // Calls terminate_core but keeps nativeHandle set, so guarded methods still reach native
        // code afterwards.
        if (handle != 0) {
            terminate_core(handle);
        }
    }

    @Override
    public final void terminate() {
        long handle = this.nativeHandle;
        if (handle != 0) {
            // Clearing the handle after the native terminate makes a second terminate call do
            // nothing. It also makes later guarded calls throw.
            terminate(handle);
            this.nativeHandle = 0;
        }
    }

    @Override
    public final CoreMessage pollMessage() {
        long handle = this.nativeHandle;
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }
        return poll_message(handle);
    }
}
