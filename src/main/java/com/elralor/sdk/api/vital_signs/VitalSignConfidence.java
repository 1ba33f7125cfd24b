/*
 * Wraps a single ConfidenceLevel, fixed at construction, as the confidence of a vital sign result.
 */
package com.elralor.sdk.api.vital_signs;

/**
 * Returns vital signs confidence level.
 *
 */
public class VitalSignConfidence {
    public final ConfidenceLevel level;

    public VitalSignConfidence(ConfidenceLevel level) {
        this.level = level;
    }

    public ConfidenceLevel getLevel() {
        return level;
    }
}
