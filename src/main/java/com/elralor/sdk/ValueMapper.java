/*
 * Declares a single function that maps one value to another.
 */
package com.elralor.sdk;

public interface ValueMapper {
    Object apply(Object value);
}
