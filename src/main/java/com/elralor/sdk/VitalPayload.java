package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The vital data a successful read reports with its DeviceAddress: values maps
 * "IXDADEXVitalDataBloodPressureKey" (the key DispatchAdapter.handleVitalsResult reads) to the
 * readings RecordParser made (one map each).
 */
public final class VitalPayload {
    public final HashMap<String, Object> values = new HashMap<>();

    public VitalPayload(ArrayList records) {
        this.values.put("IXDADEXVitalDataBloodPressureKey", records);
    }
}
