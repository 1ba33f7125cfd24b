package com.elralor.sdk.api.session.demographics;

/**
 * Subject's biological Sex.
 *
 */
public enum Sex {
    /**
     * UNSPECIFIED is declared first, so its ordinal is 0. Reordering changes every ordinal.
     */
    UNSPECIFIED,
    MALE,
    FEMALE
}
