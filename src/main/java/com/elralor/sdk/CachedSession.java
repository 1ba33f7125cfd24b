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
}
