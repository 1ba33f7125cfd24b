/*
 * Sensor listener that looks up the device's light sensor (type 5, Sensor.TYPE_LIGHT) and reads
 * the first value of each light event. The constructor does not register the listener.
 * getDefaultSensor returns null when the device has no light sensor.
 */
package com.elralor.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor lightSensor;

    public LightSensorListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.lightSensor = this.sensorManager.getDefaultSensor(5);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == 5) {
            float f = sensorEvent.values[0];
        }
    }
}
