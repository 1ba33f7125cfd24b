/*
 * Declares an empty marker interface with nothing to implement.
 */
package com.elralor.sdk;

public interface EmptyMarker2 {
}
