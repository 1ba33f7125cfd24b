package com.elralor.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker used by TypeKey for a type looked up without any qualifying annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAnnotation {
}
