package com.elralor.sdk;

/**
 * The measurement scheduler's command listener: told the session (null when none) and the result
 * of a scan, connect or transfer. DispatchAdapter implements it.
 */
public interface CommandListener {
    void handleVitalsResult(DeviceAddress data, ErrorResult status);
}
