/*
 * Keeps per-connection objects for a DeviceLink and creates a PacketRecordParser and a
 * StatusService lazily, on first request. Both getters synchronize on the holder, so concurrent
 * first calls share one instance of each.
 */
package com.elralor.sdk;

public final class RequestHolder {
    public final DeviceLink owner;
    public ResponseState callbackState = null;
    public ConnectionState thirdStore = null;
    public StatusService lazyBuffer = null;
    public PacketRecordParser primaryHandler;
    public ConnectionState firstStore = null;
    public ConnectionState secondStore = null;
    /**
     * Passed to StatusService when getBuffer first creates it.
     */
    public final int bufferSize;

    public RequestHolder(DeviceLink bleConnection, int bufferSize) {
        this.owner = bleConnection;
        this.bufferSize = bufferSize;
        this.primaryHandler = null;
    }

    public final synchronized PacketRecordParser getPrimaryHandler() {
        if (this.primaryHandler == null) {
            this.primaryHandler = new PacketRecordParser(this.owner);
        }
        return this.primaryHandler;
    }

    public final synchronized StatusService getBuffer() {
        if (this.lazyBuffer == null) {
            this.lazyBuffer = new StatusService(this.owner, this.bufferSize);
        }
        return this.lazyBuffer;
    }
}
