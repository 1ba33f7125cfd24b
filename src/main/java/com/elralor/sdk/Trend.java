package com.elralor.sdk;

/** When a glucose reading was taken relative to a meal, as the meter flags it. */
public enum Trend {
    BEFORE_MEAL,
    AFTER_MEAL,
    UNKNOWN
}
