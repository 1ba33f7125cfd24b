package com.elralor.sdk;

/**
 * One STP service store (current time, battery, blood pressure): state 1 is idle, 2 a read or
 * write in flight (callback), 3 and 4 a notify request in flight (alternateCallback). Requests
 * go out through client.
 */
public final class ConnectionState extends BaseProcessor {
    public final DeviceLink client;
    public int state;
    public Object callback;
    public Object alternateCallback;

    public ConnectionState(DeviceLink client) {
        super(client);
        this.client = client;
    }
}
