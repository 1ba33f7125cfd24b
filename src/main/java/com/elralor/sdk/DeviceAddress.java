package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One IXDADEX device a session works with: its local name (the id the SDK is given, e.g.
 * "BLEsmart_00000000..."), its identifier (the Bluetooth address), what a scan found of it (the
 * link, the advertisement bundle, model name and series), the user indexes to read, whether
 * results are uploaded, and the records read from it.
 */
public final class DeviceAddress extends SessionBase {
    public String identifier;
    public DeviceLink device;
    public Bundle advertisement;
    public String modelName;
    public String modelSeries;
    public ArrayList userIndexes = new ArrayList<>();
    public boolean uploadEnabled;
    public ArrayList records;

    /** A device known by its id (the local name) and Bluetooth address. */
    public DeviceAddress(String deviceId, String address) {
        this.localName = deviceId;
        this.identifier = address;
    }

    /** A device a scan found: name, identifier (uuid), link, advertisement and model. */
    public DeviceAddress(String localName, String uuid, DeviceLink device, Bundle bundle, String modelName, String modelSeries) {
        this.localName = localName;
        this.identifier = uuid;
        this.device = device;
        this.advertisement = bundle;
        this.modelName = modelName;
        this.modelSeries = modelSeries;
    }

    /** The user id the SDK knows the device by: its local name. */
    public String getUserId() {
        return this.localName;
    }

    /** The key a link to the device is made with: its Bluetooth address. */
    public String getDeviceKey() {
        return this.identifier;
    }

    /** The user indexes a sync reads (the profile of the sync). */
    public ArrayList getDeviceProfile() {
        return this.userIndexes;
    }

    public void setDeviceProfile(ArrayList indexes) {
        this.userIndexes = indexes;
    }

    /** The records read, as the payload a successful read reports. */
    public VitalPayload getPayload() {
        return this.records == null ? null : new VitalPayload(this.records);
    }

    /** The device as a map: its local name, identifier, model name and series. */
    public HashMap<String, Object> asMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("localName", this.localName);
        map.put("identifier", this.identifier);
        map.put("modelName", this.modelName);
        map.put("modelSeries", this.modelSeries);
        return map;
    }
}
