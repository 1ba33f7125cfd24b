package com.elralor.sdk;

import java.util.Map;

/**
 * What a MedKit device request carries: the device's address and id, the client its loader hands
 * out, and the request's headers, content type and timeout (the last two replaceable).
 */
public interface DeviceTaskSource {
    String getAddress();

    Map getHeaders();

    String getContentType();

    String getDeviceId();

    Integer getTimeout();

    DeviceClient getClient();

    void setHeaders(Map headers);

    void setTimeout(Integer timeout);
}
