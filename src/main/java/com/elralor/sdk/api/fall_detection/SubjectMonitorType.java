package com.elralor.sdk.api.fall_detection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds one of the SubjectMonitorTypes constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SubjectMonitorType {
}
