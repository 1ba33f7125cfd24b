package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The parsed device list of the region batch (ConfigXmlReader.readDeviceStore): its device entries
 * and the per-OS BLE timing settings of those devices, each DeviceConfig naming its device by
 * equipment id.
 */
public final class DeviceDefinitionStore {
    public final ArrayList deviceEntries;
    public final ArrayList deviceConfigs;

    public DeviceDefinitionStore(ArrayList deviceEntries, ArrayList deviceConfigs) {
        this.deviceEntries = deviceEntries;
        this.deviceConfigs = deviceConfigs;
    }

    /** The DeviceEntry list, in document order. */
    public final ArrayList getDeviceEntries() {
        return this.deviceEntries;
    }

    /** The DeviceConfig list (one per osVer of each device), in document order. */
    public final ArrayList getDeviceConfigs() {
        return this.deviceConfigs;
    }

    /** The same device entries, under the name MeasurementScheduler reads. */
    public final ArrayList getDevices() {
        return this.deviceEntries;
    }

    /** The same timing settings, under the name MeasurementScheduler reads. */
    public final ArrayList getBleSettings() {
        return this.deviceConfigs;
    }
}
