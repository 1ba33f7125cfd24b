package com.elralor.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that keeps CameraInfo.deviceAngle at the device's current quarter turn
 * (0 upright, 90 turned with its top to the left, 180 upside down, 270 top to the right).
 */
public final class SensorListener implements SensorEventListener {
    public final CameraInfo cameraInfo;

    public SensorListener(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        // A device lying flat gives no direction: keep the last angle.
        if (x * x + y * y < 1f) {
            return;
        }
        int degrees = (int) Math.round(Math.toDegrees(Math.atan2(x, y)));
        int quarter = Math.floorMod(Math.round(degrees / 90f), 4);
        cameraInfo.deviceAngle = quarter * 90;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
