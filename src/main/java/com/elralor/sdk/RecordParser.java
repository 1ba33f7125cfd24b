package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Turns the records a read collected (each reading a list of MeasurementRecord, as the
 * measurement callback adds them) into one map a reading: every entry's value under its code as
 * four lower-case hex digits ("0601"), its decimal exponent under the code plus "_exponent", and
 * the reading's start time and sequence number. Anything else in the list is skipped. The blood
 * pressure items (BloodPressureSteps' codes) and the start time are also put under the names
 * DispatchAdapter.handleVitalsResult reads.
 */
public final class RecordParser {
    public final ArrayList source;

    private static final HashMap<String, String> ITEM_NAMES = new HashMap<>();

    static {
        ITEM_NAMES.put("0101", "IXDADEXVitalDataSystolicKey");
        ITEM_NAMES.put("0102", "IXDADEXVitalDataDiastolicKey");
        ITEM_NAMES.put("0104", "IXDADEXVitalDataPulseKey");
    }

    public RecordParser(ArrayList source) {
        this.source = source;
    }

    public ArrayList parse() {
        ArrayList readings = new ArrayList<>();
        if (this.source == null) {
            return readings;
        }
        for (Object item : this.source) {
            if (!(item instanceof ArrayList)) {
                continue;
            }
            HashMap<String, Object> reading = new HashMap<>();
            for (Object entry : (ArrayList) item) {
                if (!(entry instanceof MeasurementRecord)) {
                    continue;
                }
                MeasurementRecord record = (MeasurementRecord) entry;
                String code = String.format(Locale.US, "%04x", record.code);
                reading.put(code, record.value);
                reading.put(code + "_exponent", record.exponent);
                reading.put("startDate", record.startTime);
                reading.put("sequenceNo", record.sequenceNo);
                if (ITEM_NAMES.containsKey(code)) {
                    reading.put(ITEM_NAMES.get(code), record.value);
                }
                reading.put("IXDADEXVitalDataMeasurementStartDateKey", record.startTime);
            }
            if (!reading.isEmpty()) {
                readings.add(reading);
            }
        }
        return readings;
    }
}
