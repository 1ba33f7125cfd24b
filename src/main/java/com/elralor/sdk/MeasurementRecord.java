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
    // The vital-data entry fields the OGSC record parsers (TaskRunnable3, PostedTask) fill: its
    // index or type key, hex entry code, sequence number, value and its decimal exponent.
    public int index;
    public int type;
    public int code;
    public int sequenceNo;
    public long value;
    public int exponent;
}
