/*
 * Turns bundles of divided measurement data into MeasurementRecord objects, one per sub-interval.
 * Each record is copied from a template record and given its own start time and a details string
 * of bracketed [offset,length,measurement] triples. For data type 1031 the details are placed into
 * the five-minute slots of one day, and the measurement becomes the count from
 * countInactiveMinutes, which is also written back into the template. Other types keep the
 * representative measurement and list their details in input order.
 */
package com.elralor.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public final class DividedDataParser {
    static {
        LogUtil.register(DividedDataParser.class);
    }

    public Bundle dataBundle;
    public Calendar calendar;
    public String dateString;
    public ArrayList entries;
    public int count;
    public Bundle extraBundle;
    public ArrayList detailList;
    public int interval;
    public boolean flag;

    /**
     * Parses a details string shaped like [[a,b,c],[a,b,c]] and adds five for each triple whose
     * third value is exactly "0". Example: "[[0,5,3],[5,5,0]]" loses its outer brackets and splits
     * into "[0,5,3" and "5,5,0]". Only the second has a zero third value, so the result is 5.
     */
    public static int countInactiveMinutes(String paramString) {
        String[] arrayOfString;
        try {
            if (paramString.isEmpty()) {
                return 0;
            }
            // Only the first "[[" and "]]" are collapsed, leaving the inner "],[" separators to
            // split on; each piece keeps at most one stray bracket, which is stripped below.
            arrayOfString = paramString.replaceFirst("\\[\\[", "\\[").replaceFirst("\\]\\]", "\\]").split("\\],\\[");
        } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
            return 0;
        }
        int i = 0;
        for (int m = 0; m < arrayOfString.length; m++) {
            try {
                // every entry with a zero measurement counts as five minutes
                if (arrayOfString[m].replaceFirst("\\[", "").replaceFirst("\\]", "").split(",")[2].equals("0")) {
                    i += 5;
                }
            } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
                // a malformed entry ends the count
                break;
            }
        }
        return i;
    }

    /**
     * Appends one record to paramArrayList2 for each element of each bundle's dividedData list.
     * Bundles without offsetStartDate or without a positive dividedInterval are passed over, and a
     * start date that cannot be parsed abandons the rest of that bundle's elements.
     */
    public static void expandDividedBundles(ArrayList paramArrayList1, ArrayList paramArrayList2, MeasurementRecord paramMeasurementRecord) {
        // A null pointer or index error anywhere ends the whole expansion, but records already
        // appended stay in paramArrayList2.
        try {
            for (Bundle localBundle : (ArrayList<Bundle>) paramArrayList1) {
                if (localBundle == null) {
                    continue;
                }
                String str1 = localBundle.getString("offsetStartDate");
                if (TextUtils.isEmpty(str1)) {
                    continue;
                }
                int n = localBundle.getInt("dividedInterval");
                if (n <= 0) {
                    continue;
                }
                ArrayList localArrayList = (ArrayList) localBundle.getSerializable("dividedData");
                for (int i1 = 0; i1 < localArrayList.size(); i1++) {
                    Bundle localBundle2 = (Bundle) localArrayList.get(i1);
                    if (localBundle2 == null) {
                        continue;
                    }
                    MeasurementRecord record = new MeasurementRecord();
                    record.timeZone = paramMeasurementRecord.timeZone;
                    record.recordId = paramMeasurementRecord.recordId;
                    record.timestamp = paramMeasurementRecord.timestamp;
                    record.endTime = paramMeasurementRecord.endTime;
                    record.packageName = paramMeasurementRecord.packageName;
                    record.dataType = paramMeasurementRecord.dataType;
                    record.deviceId = paramMeasurementRecord.deviceId;
                    // A fresh Calendar is parsed for each element, so the offset added below never
                    // builds up across elements.
                    Calendar c = TimeUtils.parseCalendar(str1, record.timeZone);
                    if (c == null) {
                        break;
                    }
                    // Field 12 is Calendar.MINUTE, so element i1 starts n*i1 minutes after
                    // offsetStartDate; with a 15-minute interval, element 2 starts 30 minutes in.
                    c.add(12, n * i1);
                    record.startTime = TimeUtils.toMillis(c);
                    record.interval = n;
                    // Truncates the long representative measurement to int; for data type 1031
                    // this value is replaced below.
                    record.measurement = (int) localBundle2.getLong("representMeasurement");
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    ArrayList localArrayList2 = (ArrayList) localBundle2.getSerializable("dividedDetails");
                    // A record whose element has no dividedDetails list is dropped without being
                    // added.
                    if (localArrayList2 == null) {
                        continue;
                    }
                    if (paramMeasurementRecord.dataType == 1031) {
                        // minutes covered by the record, capped below one day
                        long i2 = (record.endTime - record.startTime) / 60000L;
                        if (i2 >= 1440L) {
                            i2 = 1435L;
                        }
                        HashMap hashMap = new HashMap();
                        Iterator iterator = localArrayList2.iterator();
                        while (iterator.hasNext()) {
                            Bundle localBundle3 = (Bundle) iterator.next();
                            if (localBundle3 == null) {
                                continue;
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("[");
                            sb.append(localBundle3.getInt("timeOffset"));
                            sb.append(",");
                            sb.append(localBundle3.getInt("timeLength"));
                            sb.append(",");
                            sb.append((int) localBundle3.getLong("detailMeasurement"));
                            sb.append("]");
                            // Details are keyed by five-minute slot, and a later detail in the
                            // same slot replaces an earlier one. Example: a record spanning 60
                            // minutes gives i2 = 60, so offsets 0 through 64 (slots 0 to 12) are
                            // kept and offset 65 (slot 13) is dropped.
                            int n1 = localBundle3.getInt("timeOffset") / 5;
                            if (n1 <= i2 / 5L) {
                                hashMap.put(n1, sb.toString());
                            }
                        }
                        int size = hashMap.size();
                        int appended = 0;
                        // 288 five-minute slots per day, written in slot order
                        for (int k = 0; k < 288; k++) {
                            String str2 = (String) hashMap.get(k);
                            if (str2 != null && !str2.isEmpty()) {
                                if (appended > 0) {
                                    builder.append(",");
                                }
                                builder.append(str2);
                                // Scanning stops once every stored slot has been written.
                                if (++appended == size) {
                                    break;
                                }
                            }
                        }
                        builder.append("]");
                        // The inactive-minute count replaces the representative measurement and is
                        // also stored on the template, so the template ends up holding the value
                        // from the most recent record processed here.
                        record.measurement = paramMeasurementRecord.measurement = countInactiveMinutes(builder.toString());
                    } else {
                        // Other data types keep every non-null detail in input order, with no slot
                        // filtering.
                        Iterator iterator = localArrayList2.iterator();
                        int appended = 0;
                        while (iterator.hasNext()) {
                            Bundle localBundle3 = (Bundle) iterator.next();
                            if (localBundle3 == null) {
                                continue;
                            }
                            if (appended > 0) {
                                builder.append(",");
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("[");
                            sb.append(localBundle3.getInt("timeOffset"));
                            sb.append(",");
                            sb.append(localBundle3.getInt("timeLength"));
                            sb.append(",");
                            sb.append((int) localBundle3.getLong("detailMeasurement"));
                            sb.append("]");
                            builder.append(sb.toString());
                            appended++;
                        }
                        builder.append("]");
                    }
                    record.details = builder.toString();
                    paramArrayList2.add(record);
                }
            }
        } catch (NullPointerException localNullPointerException) {
            // incomplete data is skipped
        } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
        }
    }
}
