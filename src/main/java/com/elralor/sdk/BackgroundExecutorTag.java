package com.elralor.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the component container's background executor (a TypeKey's annotation).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundExecutorTag {
}
