/*
 * Converts VitalSign values and AlertData into LinkedHashMaps that keep their keys in insertion
 * order. serializeValue recurses so that blood pressure, RRI, list and enum values become maps,
 * lists and ordinals. Any other value is put in as it is. Warnings and errors share one shape.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.AlertData;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.vitals.BloodPressure;
import com.elralor.sdk.api.vital_signs.vitals.RRI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Turns the SDK's results and alerts into plain maps and lists that a standard message codec can
 * send: a vital sign as {type, value}, an alert as {domain, code, additionalInfo}.
 */
public abstract class ResultSerializer {
    public static LinkedHashMap serializeVitalSign(VitalSign vitalSign) {
        // A missing vital sign, or one without a value, yields null rather than a map, so callers
        // must allow for null.
        if (vitalSign == null || vitalSign.getValue() == null) {
            return null;
        }
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", vitalSign.getType());
        map.put("value", serializeValue(vitalSign.getValue()));
        return map;
    }

    public static LinkedHashMap serializeError(AlertData alertData) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("domain", alertData.getDomain());
        map.put("code", alertData.getCode());
        map.put("additionalInfo", alertData.getAdditionalInfo());
        return map;
    }

    public static LinkedHashMap serializeWarning(AlertData alertData) {
        return serializeError(alertData);
    }

    /**
     * The checks run in order. A list is walked element by element through this same method, so a
     * list of RRI values becomes a list of {timestamp, interval} maps.
     */
    private static Object serializeValue(Object value) {
        if (value instanceof BloodPressure) {
            BloodPressure bloodPressure = (BloodPressure) value;
            LinkedHashMap map = new LinkedHashMap();
            map.put("systolic", bloodPressure.getSystolic());
            map.put("diastolic", bloodPressure.getDiastolic());
            return map;
        }
        if (value instanceof RRI) {
            RRI rri = (RRI) value;
            LinkedHashMap map = new LinkedHashMap();
            map.put("timestamp", rri.getTimestamp());
            map.put("interval", rri.getInterval());
            return map;
        }
        if (value instanceof List) {
            List list = new ArrayList();
            for (Object item : (List) value) {
                list.add(serializeValue(item));
            }
            return list;
        }
        // An enum goes out as its ordinal, so reordering the enum's constants changes the numbers
        // the receiver sees.
        if (value instanceof Enum) {
            return ((Enum) value).ordinal();
        }
        return value;
    }
}
