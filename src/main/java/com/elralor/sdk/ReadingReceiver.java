package com.elralor.sdk;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Where a device parser hands what it decodes: one reading at a time (onReading), a failure of
 * the device's session (onError), or straight into the channel the readings flow through.
 */
public interface ReadingReceiver {
    SendChannel<Object> getChannel();

    void onReading(Object reading);

    void onError(Throwable error);
}
