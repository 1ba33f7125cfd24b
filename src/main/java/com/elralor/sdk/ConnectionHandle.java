package com.elralor.sdk;

/**
 * The handle of one IXDADEX device session that the SDK's coroutines hold while they scan,
 * connect and read (MeasurementScheduler is the one there is).
 */
public interface ConnectionHandle {
}
