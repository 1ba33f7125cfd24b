package com.elralor.sdk;

import java.util.List;

/**
 * A track's format, made by ConfigBuilder.build from the values set on the builder: its id and
 * label, its language (description), sample MIME type (language), initialization data (items) and
 * accessibility channel (channel).
 */
public final class Allocator {
    public final String name;
    public final String label;
    public final String description;
    public final String language;
    public final List items;
    public final int channel;

    public Allocator(ConfigBuilder builder) {
        this.name = builder.name;
        this.label = builder.label;
        this.description = builder.description;
        this.language = builder.language;
        this.items = builder.items;
        this.channel = builder.channel;
    }
}
