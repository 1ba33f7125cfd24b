package com.elralor.sdk;

/**
 * The device information service's store: state 1 is idle, 2 a system-id read in flight whose
 * answer goes to callback. Requests go out through client.
 */
public final class ResponseState extends BaseProcessor {
    public final DeviceLink client;
    public int state;
    public EventDispatcher callback;

    public ResponseState(DeviceLink client) {
        super(client);
        this.client = client;
    }
}
