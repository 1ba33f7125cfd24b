package com.elralor.sdk;

/**
 * The BLE tuning values of one OS version ("osVer" element of the BLE config XML), as
 * BleConfigXmlParser reads them; a value the file leaves out stays null.
 */
public final class BleOsConfig {
    public String osVersion;
    public Integer bleUnstableConnectionTimeout;
    public Integer bleUnstableConnectionRetryCount;
    public Integer bleConnectionLimit;
    public Integer bleParallelConnectionLimit;
    public Integer bleOsMessageFromBluetooth;
    public Integer bleConnectionOptimizationTimeOut;
    public Integer bleGuardTimeOut;
    public Integer bleCallRefreshFlag;
    public Integer bleCallCreateBondFlag;
    public Integer bleCallRemoveBondFlag;
    public Integer ohqBlockComWriteTimeInterval;
    public String bleCallCreateBondAdvancedSetting;
    public Integer bleCallCreateBondLimit;
    public String bleCallRefreshAdvancedSetting;
    public String bleCallRemoveBondAdvancedSetting;
    public Integer bleAutoPairFlag;
    public String bleAutoPairFlagAdvancedSetting;
    public Integer bleAutoSetPinFlag;
    public String bleAutoSetPinFlagAdvancedSetting;
}
