package com.elralor.sdk;

/** One caption service's format, as the transport stream's descriptors give it. */
public final class Allocator {
    public final ConfigBuilder format;

    public Allocator(ConfigBuilder format) {
        this.format = format;
    }
}
