package com.elralor.sdk;

/**
 * The client a device request's loader (its ComponentHolder) hands out; the request keeps it and
 * gives it back through getClient. No file calls a member of it.
 */
public interface DeviceClient {
}
