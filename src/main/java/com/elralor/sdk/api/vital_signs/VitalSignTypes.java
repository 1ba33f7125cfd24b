package com.elralor.sdk.api.vital_signs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Static class containing the supported vital signs types.
 *
 */
public abstract class VitalSignTypes {
    /**
     * Pulse Rate
     */
    public static final @VitalSignType long PULSE_RATE = 1L;
    /**
     *  Respiration Rate
     */
    public static final @VitalSignType long RESPIRATION_RATE = 2L;
    /**
     *  SpO2
     */
    public static final @VitalSignType long OXYGEN_SATURATION = 4L;
    /**
     *  SDNN
     */
    public static final @VitalSignType long SDNN = 8L;
    /**
     *  Stress Level
     */
    public static final @VitalSignType long STRESS_LEVEL = 16L;
    /**
     * RRI
     */
    public static final @VitalSignType long RRI = 32L;
    /**
     *  Blood Pressure
     */
    public static final @VitalSignType long BLOOD_PRESSURE = 64L;
    /**
     * Stress Index
     */
    public static final @VitalSignType long STRESS_INDEX = 128L;
    /**
     * Mean RRI
     */
    public static final @VitalSignType long MEAN_RRI = 256L;
    /**
     * RMSSD
     */
    public static final @VitalSignType long RMSSD = 512L;
    /**
     * SD1
     */
    public static final @VitalSignType long SD1 = 1024L;
    /**
     * SD2
     */
    public static final @VitalSignType long SD2 = 2048L;
    /**
     * PRQ
     */
    public static final @VitalSignType long PRQ = 4096L;
    /**
     * PNS Index
     */
    public static final @VitalSignType long PNS_INDEX = 8192L;
    /**
     * PNS Zone
     */
    public static final @VitalSignType long PNS_ZONE = 16384L;
    /**
     * SNS Index
     */
    public static final @VitalSignType long SNS_INDEX = 32768L;
    /**
     * SNS Zone
     */
    public static final @VitalSignType long SNS_ZONE = 65536L;
    /**
     * Wellness Index
     */
    public static final @VitalSignType long WELLNESS_INDEX = 131072L;
    /**
     * Wellness Level
     */
    public static final @VitalSignType long WELLNESS_LEVEL = 262144L;
    /**
     * Hemoglobin
     */
    public static final @VitalSignType long HEMOGLOBIN = 1048576L;
    /**
     * Hemoglobin A1c
     */
    public static final @VitalSignType long HEMOGLOBIN_A1C = 2097152L;
    /**
     * LF HF
     */
    public static final @VitalSignType long LFHF = 524288L;
    /**
     * High Hemoglobin A1C Risk
     */
    public static final @VitalSignType long HIGH_HEMOGLOBIN_A1C_RISK = 8388608L;
    /**
     * High Blood Pressure Risk
     */
    public static final @VitalSignType long HIGH_BLOOD_PRESSURE_RISK = 16777216L;
    /**
     * Atherosclerotic cardiovascular disease risk or ASCVD Risk
     */
    public static final @VitalSignType long ASCVD_RISK = 33554432L;
    /**
     * Normalized Stress index
     */
    public static final @VitalSignType long NORMALIZED_STRESS_INDEX = 67108864L;
    /**
     * Heart Age
     */
    public static final @VitalSignType long HEART_AGE = 268435456L;
    /**
     * High Total Cholesterol Risk
     */
    public static final @VitalSignType long HIGH_TOTAL_CHOLESTEROL_RISK = 536870912L;
    /**
     * High Fasting Glucose Risk
     */
    public static final @VitalSignType long HIGH_FASTING_GLUCOSE_RISK = 1L << 33;
    /**
     * Low Hemoglobin Risk
     */
    public static final @VitalSignType long LOW_HEMOGLOBIN_RISK = 1L << 34;

    /**
     * Every constant above is a distinct power of two, so types can be OR-ed into one mask. For
     * example, PULSE_RATE | OXYGEN_SATURATION is 5, and (mask & OXYGEN_SATURATION) != 0 tests for
     * SpO2. The highest ones are written 1L << n because an int shift by 33 yields 2, which would
     * clash with RESPIRATION_RATE.
     */
    public static List<Long> all(){
        // Reflection lists every static long field, so a new type appears automatically. Any other
        // static long added to this class would appear too. getDeclaredFields gives no fixed
        // order.
        Field[] fields = VitalSignTypes.class.getDeclaredFields();
        List<Long> supportedVitalSigns = new ArrayList<Long>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                if (field.getType() == long.class) {
                    try {
                        // Passing null works because the field is static. An unreadable field is
                        // skipped without error.
                        long fieldVal = field.getLong(null);
                        supportedVitalSigns.add(fieldVal);
                    } catch (IllegalAccessException e) {}
                }
            }
        }


        // A new list is built on each call, so callers may change it freely.
        return supportedVitalSigns;
    }
}
