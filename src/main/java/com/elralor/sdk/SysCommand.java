package com.elralor.sdk;

/**
 * An OGSC system command for the OHQ system com characteristic: the frame to write (request),
 * its wait time and retry count, and the answer stored when it arrives (data).
 */
public final class SysCommand {
    public final int timeoutSeconds;
    public final int retryCount;
    public byte[] request;
    public byte[] data;

    public SysCommand(int timeoutSeconds, int retryCount) {
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
    }

    public final synchronized byte[] getRequest() {
        return this.request;
    }

    /** The bytes written to the system com characteristic. */
    public final synchronized byte[] toBytes() {
        return this.request;
    }
}
