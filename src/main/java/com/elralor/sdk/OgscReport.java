/*
 * Holds the values of one OGSC report and turns them into a PropertyMap record in toRecord,
 * logging each field as it is added. Caller-set extras become a param list, param1 and param2
 * appear only when non-zero, and the error code is written as fixed-width hex. The
 * TimestampSeeker's four fields serve as the monitor counters: timeUs, dataSource, position and
 * seekTable fill the parity-error and checksum-error entries of a nested monitor map.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class OgscReport {
    /**
     * Created in the constructor and never replaced; callers update its fields before toRecord
     * reads them.
     */
    public final TimestampSeeker monitorCounters;
    public Bundle extras = null;
    public long param1 = 0;
    public long param2 = 0;
    public String deviceName = "";
    public boolean cancel = false;
    public long errorCode = 0L;
    public String errorCodeText = "";
    public String transferMode = "";

    public OgscReport() {
        // Starts every counter at zero, empty text or an empty list, so a report with no monitor
        // data still produces all four monitor entries.
        TimestampSeeker counters = new TimestampSeeker();
        counters.timeUs = 0L;
        counters.dataSource = "";
        counters.position = 0L;
        counters.seekTable = new ArrayList<>();
        monitorCounters = counters;
    }

    /**
     * Builds a fresh map on each call; the only field it changes is errorCodeText.
     */
    public final PropertyMap toRecord() {
        PropertyMap propertyMap = new PropertyMap();
        Bundle bundle = new Bundle();
        Bundle extrasBundle = this.extras;
        if (extrasBundle != null) {
            // The extras are copied so removing the two equipment and custom-dimension keys leaves
            // the caller's bundle untouched.
            bundle.putAll(extrasBundle);
            bundle.remove("ogscEquipmentDefinitionInfo");
            bundle.remove("ogscGACustomDimensionInfo");
        }
        // The param entry is present only when at least one extra remains after those removals.
        if (bundle.size() > 0) {
            ArrayList bundleToList = SqlStatement.bundleToRecords(bundle);
            PropertyMap[] params = Arrays.asList(bundleToList.toArray()).toArray(new PropertyMap[bundleToList.size()]);
            propertyMap.entries.put("param", params);
        }
        propertyMap.putString("008_001_00028", "version");
        Logger2.trace("[OGSC]", "m", "ogsc.version is ", "008_001_00028", ".");
        long firstParam = this.param1;
        // Zero means not set, so a param of 0 is left out of the record rather than written as 0.
        if (firstParam != 0) {
            propertyMap.putLong(Long.valueOf(firstParam), "param1");
            Logger2.trace("[OGSC]", "m", "ogsc.param1 is ", Long.valueOf(this.param1), ".");
        }
        long secondParam = this.param2;
        if (secondParam != 0) {
            propertyMap.putLong(Long.valueOf(secondParam), "param2");
            Logger2.trace("[OGSC]", "m", "ogsc.param2 is ", Long.valueOf(this.param2), ".");
        }
        propertyMap.putString(this.deviceName, "deviceName");
        Logger2.trace("[OGSC]", "m", "ogsc.deviceName is ", this.deviceName, ".");
        propertyMap.entries.put("cancel", this.cancel);
        Logger2.trace("[OGSC]", "m", "ogsc.cancel is ", Boolean.valueOf(this.cancel), ".");
        // Formats as 0x plus 16 zero-padded lowercase hex digits; for example an errorCode of 255
        // gives 0x00000000000000ff.
        this.errorCodeText = String.format("0x%016x", Long.valueOf(this.errorCode));
        propertyMap.putString(this.errorCodeText, "errorCode");
        Logger2.trace("[OGSC]", "m", "ogsc.errorCode is ", this.errorCodeText, ".");
        Object[] checkSumArgs = new Object[3];
        checkSumArgs[0] = "ogsc.monitor.checkSumError is ";
        Object[] parityArgs = new Object[3];
        parityArgs[0] = "ogsc.monitor.parityError is ";
        TimestampSeeker counters = this.monitorCounters;
        counters.getClass();
        PropertyMap monitorMap = new PropertyMap();
        // timeUs is written as the parity error count and dataSource as its binary text.
        monitorMap.putLong(counters.timeUs, "parityError");
        parityArgs[1] = counters.timeUs;
        parityArgs[2] = ".";
        Logger2.trace("[OGSC]", "m", parityArgs);
        monitorMap.putString((String) counters.dataSource, "parityErrorBinary");
        // position is written as the checksum error count and seekTable as its binary list.
        monitorMap.putLong(counters.position, "checkSumError");
        checkSumArgs[1] = counters.position;
        checkSumArgs[2] = ".";
        Logger2.trace("[OGSC]", "m", checkSumArgs);
        ArrayList binaryList = (ArrayList) counters.seekTable;
        // Every element of seekTable must be a String, or toArray into a String array throws
        // ArrayStoreException.
        String[] binaries = (String[]) binaryList.toArray(new String[binaryList.size()]);
        monitorMap.entries.put("checkSumErrorBinary", binaries);
        propertyMap.putNested(monitorMap, "monitor");
        propertyMap.putString(this.transferMode, "transferMode");
        Logger2.trace("[OGSC]", "m", "ogsc.transferMode is ", this.transferMode, ".");
        return propertyMap;
    }
}
