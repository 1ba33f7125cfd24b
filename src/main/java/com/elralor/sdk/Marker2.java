/*
 * Empty interface with no methods. Implementing it adds no behavior.
 */
package com.elralor.sdk;

public interface Marker2 {
}
