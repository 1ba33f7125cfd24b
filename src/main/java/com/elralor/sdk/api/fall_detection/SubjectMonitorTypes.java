/*
 * Defines the subject monitor type codes as int constants and lists them at run time through
 * reflection. A new static int constant is therefore picked up by all() without further changes.
 */
package com.elralor.sdk.api.fall_detection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Static class containing the supported subject monitor types.
 *
 */
public abstract class SubjectMonitorTypes {

    /**
     * No subject monitor is enabled.
     */
    public static final @SubjectMonitorType int NONE = 0;
    /**
     * Start fall detection monitor.
     */
    public static final @SubjectMonitorType int FALL_DETECTION = 1;
    /**
     * Start acivity level monitor.
     */
    public static final @SubjectMonitorType int ACTIVITY_LEVEL = 2;

    /**
     * The order of the returned values follows getDeclaredFields, which the Java platform does not
     * guarantee; with the three constants the list holds 0, 1 and 2 in some order.
     */
    public static List<Integer> all(){
        Field[] fields = SubjectMonitorTypes.class.getDeclaredFields();
        List<Integer> supportedVitalSigns = new ArrayList<Integer>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                if (field.getType() == int.class) {
                    try {
                        int fieldVal = field.getInt(null);
                        supportedVitalSigns.add(fieldVal);
                    } catch (IllegalAccessException e) {}
                }
            }
        }
        return supportedVitalSigns;
    }
}
