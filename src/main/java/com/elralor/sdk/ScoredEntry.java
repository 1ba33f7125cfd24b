/*
 * An immutable record that pairs a TaggedHolder key and a FrameMetadata value with a text label
 * and a double weight.
 */
package com.elralor.sdk;

public final class ScoredEntry {
    public final TaggedHolder key;
    public final String label;
    public final double weight;
    public final FrameMetadata value;

    public ScoredEntry(TaggedHolder key, String label, double weight, FrameMetadata value) {
        this.key = key;
        this.label = label;
        this.weight = weight;
        this.value = value;
    }
}
