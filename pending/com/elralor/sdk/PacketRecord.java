package com.elralor.sdk;

import java.util.Arrays;

public final class PacketRecord {
    public final Object tag;
    public final Object extra;
    public final byte[] bytes;
    public final RecordType type;
    public final RecordCategory category;
    public final int flags;
    public final String label;
    public final RuntimeChecks config;

    public PacketRecord(Object tag, Object extra, byte[] bytes, RecordType type, RecordCategory category, int flags, String label, RuntimeChecks config) {
        this.tag = tag;
        this.extra = extra;
        // The array is copied, so later writes to the caller's array do not change the record. A
        // null array throws NullPointerException.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
        this.type = type;
        this.category = category;
        this.flags = flags;
        this.label = label;
        this.config = config;
    }
}
