package com.elralor.sdk.api.vital_signs;

/**
 * Types of confidence levels.
 *
 */
public enum ConfidenceLevel {
    /**
     * Declared from lowest to highest, so compareTo ranks UNKNOWN below LOW and HIGH above all.
     */
    UNKNOWN,
    LOW,
    MEDIUM,
    HIGH;
}
