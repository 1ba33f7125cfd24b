/*
 * Builds the native driver for a session. It turns the license into its handle and copies the
 * bundled models asset directory into storage through SdkHelpers2.copyAssetDir on every call. It
 * then passes that folder path, with every config list, the listener and the user data, to
 * SDKDriverImpl, whose constructor starts the native engine at once.
 */
package com.elralor.sdk.processing;

import android.content.Context;

import com.elralor.sdk.DriverListener;
import com.elralor.sdk.License;
import com.elralor.sdk.NativeDriver;
import com.elralor.sdk.SdkHelpers2;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import java.util.ArrayList;

public abstract class SDKDriverFactory {
    /**
     * The argument order differs from SDKDriverImpl's constructor: the license handle and initTime
     * move ahead of the folders, and listener comes after userInformation. Keep both in step when
     * adding parameters.
     */
    public static NativeDriver create(
            String cameraId,
            Context androidContext,
            License license,
            ArrayList<CameraConfig> cameraConfigs,
            ArrayList<PPGSensorConfig> ppgSensorConfigs,
            ArrayList<AccelerometerConfig> accelerometerConfigs,
            ArrayList<GyroscopeConfig> gyroscopeConfigs,
            SessionFolder sessionFolder,
            DriverListener listener,
            UserInformation userInformation,
            long initTime,
            boolean isDevMode) {
        return new SDKDriverImpl(
                cameraId,
                androidContext,
                license.getHandle(),
                initTime,
                SdkHelpers2.copyAssetDir(androidContext, "models", "binah"),
                sessionFolder,
                cameraConfigs,
                ppgSensorConfigs,
                accelerometerConfigs,
                gyroscopeConfigs,
                userInformation,
                listener,
                isDevMode);
    }
}
