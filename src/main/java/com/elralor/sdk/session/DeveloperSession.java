package com.elralor.sdk.session;

import com.elralor.sdk.api.session.Session;

import java.util.Map;

/**
 * Session for development builds: started with an engine url and properties, and with torch
 * control.
 */
public interface DeveloperSession extends Session {
    void start(long duration, String engineUrl, Map properties);

    void startTorch();

    void stopTorch();
}
