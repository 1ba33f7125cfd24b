package com.elralor.sdk;

/**
 * One measurement record of a device reading: its header (time zone, ids, times, package, data
 * type, device) and, for divided data, the slice's start, interval, measurement and details.
 */
public class MeasurementRecord {
    public String timeZone;
    public String recordId;
    public long timestamp;
    public long startTime;
    public long endTime;
    public String packageName;
    public int dataType;
    public String deviceId;
    public int interval;
    public int measurement;
    public String details;
}
