package com.elralor.sdk;

/**
 * One record RecordUploader takes from its store: its key, its body, and whether it came from the
 * cached entries (removed by key) rather than the stored files.
 */
public final class PendingRecord {
    public final String key;
    public final String body;
    public final boolean cached;

    public PendingRecord(String key, String body, boolean cached) {
        this.key = key;
        this.body = body;
        this.cached = cached;
    }
}
