package com.elralor.sdk;

import android.content.Context;

import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

/**
 * The core of a Polar session's device: the device's id, the task control its work runs under,
 * the session registry it hands data to, and the device's PPG and accelerometer configurations
 * (the engine's inputs, and the ids its data batches carry). The device connection that fills
 * them in is not in the first commit, so they stay unset until set.
 */
public final class ProcessorCore {
    public final Context context;
    public final String deviceId;
    public final TaskControl taskControl;
    public SessionRegistry registry;
    public PPGSensorConfig sensorConfig;
    public AccelerometerConfig accelerometerConfig;

    public ProcessorCore(Context context, String deviceId, TaskControl taskControl) {
        this.context = context;
        this.deviceId = deviceId;
        this.taskControl = taskControl;
    }

    /** Called once the session registers; no file shows more of the device's start than that. */
    public void initialize() {
    }

    public PPGSensorConfig getSensorConfig() {
        return sensorConfig;
    }

    public AccelerometerConfig getAccelerometerConfig() {
        return accelerometerConfig;
    }
}
