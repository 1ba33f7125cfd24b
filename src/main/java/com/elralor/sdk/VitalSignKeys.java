package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** A vital sign type's key in analytics events: its constant's name in lower camel case (PULSE_RATE: pulseRate). */
public final class VitalSignKeys {
    private VitalSignKeys() {
    }

    /** The key, or null for a type VitalSignTypes does not name. */
    public static String nameOf(long type) {
        for (Field field : VitalSignTypes.class.getDeclaredFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == long.class && field.getLong(null) == type) {
                    StringBuilder key = new StringBuilder();
                    for (String word : field.getName().toLowerCase().split("_")) {
                        key.append(key.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
                    }
                    return key.toString();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
