package com.elralor.sdk;

import java.util.Map;

/** A device already paired with the phone, as the scanner lists it before a scan. */
public final class PairedDeviceInfo {
    public final String model;
    public final String address;
    public final Map<String, Object> serviceData;
    public final Map<Integer, Object> manufacturerData;

    public PairedDeviceInfo(String model, String address, Map<String, Object> serviceData, Map<Integer, Object> manufacturerData) {
        this.model = model;
        this.address = address;
        this.serviceData = serviceData;
        this.manufacturerData = manufacturerData;
    }
}
