package com.elralor.sdk;

/**
 * Marker type that adds no members to BaseEventSource.
 */
public interface BleEventSource extends BaseEventSource {}
