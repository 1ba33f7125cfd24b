package com.elralor.sdk;

/** One device the scan has seen, with the time it was last seen. */
public final class ScanResultEntry {
    public final Device2 device;
    public final long seenAt;

    public ScanResultEntry(Device2 device, long seenAt) {
        this.device = device;
        this.seenAt = seenAt;
    }
}
