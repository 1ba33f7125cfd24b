/*
 * An empty marker interface; it declares no methods for implementors.
 */
package com.elralor.sdk;

public interface ConfigMarker {}
