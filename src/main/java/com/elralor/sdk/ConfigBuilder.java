/*
 * Gathers media format attributes in mutable public fields, filled directly or through setters,
 * and build() passes the builder itself to a new Allocator. The no-argument constructor gives most
 * numeric fields starting values, while the int constructor leaves the Java defaults.
 */
package com.elralor.sdk;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ConfigBuilder {
    public int delay;
    public int padding;
    public String name;
    public String label;
    public String description;
    public int flags;
    public int testFlags;
    public String tag;
    public Metadata details;
    public String subtitle;
    public String language;
    public List items;
    public DrmInitData extras;
    public int rotation;
    public byte[] data;
    public ColorInfo listener;
    public ImmutableList types;
    public int severity;
    public int inputSize;
    public int maxSize;
    public int maxCount;
    public long seed;
    public int bitDepth;
    public int startOffset;
    public float speed;
    public float volume;
    public int style;
    public int lowerBound;
    public int upperBound;
    public int stepCount;
    public int channel;
    public int behavior;
    public int columns;
    public int rows;
    public int kind;
    /** A caption service's accessibility flag (TaggedHolder). */
    public int priority;

    public ConfigBuilder() {
        // types starts as an empty ImmutableList, not null; most ints and speed start at -1, seed
        // at Long.MAX_VALUE, volume at 1.0 and behavior at 1, while delay, padding, flags,
        // testFlags, rotation and priority stay 0.
        this.types = ImmutableList.of();
        this.severity = -1;
        this.inputSize = -1;
        this.maxSize = -1;
        this.maxCount = -1;
        this.seed = Long.MAX_VALUE;
        this.bitDepth = -1;
        this.startOffset = -1;
        this.speed = -1.0F;
        this.volume = 1.0F;
        this.style = -1;
        this.lowerBound = -1;
        this.upperBound = -1;
        this.stepCount = -1;
        this.channel = -1;
        this.behavior = 1;
        this.columns = -1;
        this.rows = -1;
        this.kind = 0;
    }

    public final Allocator build() {
        // Whatever has not been set keeps the constructor's starting value when Allocator receives
        // the builder.
        return new Allocator(this);
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setListener(ColorInfo listener) {
        this.listener = listener;
    }

    public final void setStartOffset(int i) {
        this.startOffset = i;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final void setVolume(float f) {
        this.volume = f;
    }

    public final void setLanguage(String str) {
        // Stores the normalized MIME type, not the given string.
        this.language = MimeTypes.normalizeMimeType(str);
    }

    public final void setBitDepth(int i) {
        this.bitDepth = i;
    }

    // Leaves every field at its type's default value.
    public ConfigBuilder(int i) {
    }
}
