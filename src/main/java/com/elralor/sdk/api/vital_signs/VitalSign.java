package com.elralor.sdk.api.vital_signs;

/**
 * One vital-sign result: its VitalSignTypes flag and its value.
 */
public interface VitalSign {
    @VitalSignType
    long getType();

    Object getValue();
}
