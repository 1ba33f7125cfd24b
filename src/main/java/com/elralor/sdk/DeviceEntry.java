package com.elralor.sdk;

import java.util.Map;

/**
 * One device element of the device definition XML: its id and the device fields
 * DeviceConfigParser reads (type, category, standard, max user id, classified ids, BLE scan name,
 * connect timeout, BLE chip name, SSP mode).
 */
public class DeviceEntry {
    /** The MedKit collector's entry (ChannelHolder): its device, queue state, since when, and how long a block lasts. */
    public Device2 device;
    public QueueState state = QueueState.AVAILABLE;
    public long stateTime = System.currentTimeMillis();
    public int blockSeconds;

    public Integer id;
    public String deviceType;
    public Integer category;
    /** WLP 1, GLP 2, BLP 3, PLXP 4. */
    public Integer standard;
    public Integer maxId;
    public Integer classifiedDeviceId;
    public Integer internalClassifiedDeviceId;
    public String bleScanLocalName;
    public Integer deviceConnectTimeout;
    public String bleChipName;
    public String sspMode;
    /** A scanned device's entry (ScanFlowMapper kind 0): its address, advertised name, advertising data and rssi. */
    public String key;
    public String name;
    public Map attributes;
    public int rssi;

    public DeviceEntry() {
    }

    public DeviceEntry(Device2 device) {
        this.device = device;
    }

    public DeviceEntry(String key, String name, Map attributes, int rssi) {
        this.key = key;
        this.name = name;
        this.attributes = attributes;
        this.rssi = rssi;
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * A device-list entry's auto flags: the group and key under which BleConfig's advanced-setting
     * Bundles hold this device's flags (DeviceConfigManager reads them).
     */
    public String autoFlagGroup;
    public String autoFlagKey;

    /** The entry's name: a device-list entry's model key ("aa-bb-cc"), a scanned device's advertised name. */
    public String getName() {
        return this.name;
    }

    /** The device type as a number (MeasurementScheduler's device info); 0 when unset or not a number. */
    public int getDeviceType() {
        if (deviceType == null) {
            return 0;
        }
        try {
            return Integer.parseInt(deviceType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * As an IXDADEX device definition: the consent code its user registration is made with (the
     * vendor and product id a local name names are the classified and internal classified ids).
     */
    public Integer consentCode = 0x020E;

    public Integer getCategory() {
        return this.category;
    }

    public Integer getProductId() {
        return this.internalClassifiedDeviceId;
    }

    /** The model name, the definition's name. */
    public String getModelName() {
        return this.name;
    }

    /** The profile the device is read with: its standard (WLP 1, GLP 2, BLP 3, PLXP 4). */
    public Integer getProfile() {
        return this.standard;
    }
}
