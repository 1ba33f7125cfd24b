package com.elralor.sdk;

/**
 * Marker interface with no members of its own; it only extends MarkerBase.
 */
public interface SdkMarker extends MarkerBase {}
