package com.elralor.sdk;

import android.os.Bundle;

/**
 * The BLE settings of this phone's OS version, built by DeviceConfigManager.createDeviceSettings
 * from the matching Term_Commu_Set entry (BleOsConfig). A value the entry leaves out is -1, which
 * MeasurementScheduler.putBleConfig leaves out of the manager config. Each advanced-setting
 * Bundle is indexed by flag group, then by key, and is null when the entry's text is not JSON.
 */
public final class BleConfig {
    public int unstableConnectionTimeout;
    public int unstableConnectionRetryCount;
    public int connectionLimit;
    public int parallelConnectionLimit;
    public int osMessageFromBluetooth;
    public int connectionOptimizationTimeOut;
    public int gardTimeOut;
    public int callRefreshFlag;
    public int callCreateBondFlag;
    public int callRemoveBondFlag;
    public int blockComWriteTimeInterval;
    /** The entry's create-bond limit. */
    public int createBondMode;
    public int autoPairFlag;
    public int autoSetPinFlag;
    public Bundle call_CreateBondBundleHolder;
    public Bundle call_RefreshBondBundleHolder;
    public Bundle call_RemoveBondBundleHolder;
    /** The auto-pair flags (bleAutoPairFlag). */
    public Bundle setAutoRegulation_NotifyBundleHolder;
    /** The auto-set-PIN flags (bleAutoSetPinFlag). */
    public Bundle client_RefWorkAreaFlagBundleHolder;
}
