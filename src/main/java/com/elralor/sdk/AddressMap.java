package com.elralor.sdk;

import java.util.concurrent.ConcurrentHashMap;

/** Entries keyed by a device's address; scan callbacks and the collector touch it from different threads. */
public final class AddressMap extends ConcurrentHashMap<String, Object> {
}
