/*
 * An empty interface; implementing it only gives a class this type.
 */
package com.elralor.sdk;

public interface ComponentMarker {
}
