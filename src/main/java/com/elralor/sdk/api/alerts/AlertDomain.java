package com.elralor.sdk.api.alerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names the domain of an alert.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AlertDomain {
}
