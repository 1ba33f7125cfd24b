package com.elralor.sdk;

/**
 * Member-less marker interface; implementing it adds no methods.
 */
public interface Marker4 {
}
