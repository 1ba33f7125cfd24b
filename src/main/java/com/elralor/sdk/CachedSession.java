package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A device session the MeasurementScheduler drives (OgscDevice, SessionHolder), kept per address
 * in its device cache: connection status, parameters, connect, measurement and setting reads and
 * writes, and the product index (serial id).
 */
public interface CachedSession {
    int getFrameLength();

    OperationResult setDeviceParameter(Bundle bundle);

    Boolean isKeepConnectionSupported();

    OperationResult readMeasurement(ArrayList userIds, Bundle bundle, MeasurementCallback2 callback, SerializableHolder listener);

    OperationResult getDeviceSetting(SettingCallback callback);

    OperationResult setNotifySetting(ArrayList list, SettingsHolder callback);

    OperationResult connect(int mode, byte[] accessKey, int option, ReadCallback readCallback, Placeholder2 completeCallback);

    OperationResult setDeviceSetting(Bundle bundle, DeviceInfo3 deviceTime, boolean force);

    OperationResult getSerialId(SerialIdCallback callback);

    /**
     * Connects a device that is already known (a stored device): user index 0, no access key, no
     * consent code and no callbacks; the settings that follow go through the session's own calls.
     */
    default OperationResult connect() {
        return connect(0, null, 0, null, null);
    }

    /** Whether the device is connected (its state machine is in CONNECTED). */
    boolean isConnected();
}
