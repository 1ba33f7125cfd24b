package com.elralor.sdk.api.session.user_info;

/**
 * Subject's smoking status. Sent to the engine and received from Dart as the ordinal, like Sex.
 */
public enum SmokingStatus {
    UNSPECIFIED,
    NON_SMOKER,
    SMOKER
}
