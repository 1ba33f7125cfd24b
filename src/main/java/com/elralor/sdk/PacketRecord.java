/*
 * Holds one immutable record of Tink key data: two opaque objects, the raw bytes, key status and
 * output prefix types, int flags, a label and a Key. The byte array is copied on construction, so
 * later changes to the caller's array do not reach the record.
 */
package com.elralor.sdk;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.util.Arrays;

public final class PacketRecord {
    public final Object tag;
    public final Object extra;
    public final byte[] bytes;
    public final KeyStatusType type;
    public final OutputPrefixType category;
    public final int flags;
    public final String label;
    public final Key config;

    public PacketRecord(Object tag, Object extra, byte[] bytes, KeyStatusType type, OutputPrefixType category, int flags, String label, Key config) {
        this.tag = tag;
        this.extra = extra;
        // A null byte array throws NullPointerException here.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
        this.type = type;
        this.category = category;
        this.flags = flags;
        this.label = label;
        this.config = config;
    }
}
