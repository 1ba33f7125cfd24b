/*
 * Declares a decoder whose implementations push results from a byte range to a consumer; the
 * default decode collects them into one Subtitle, passing TimedValue.UNSET.
 */
package com.elralor.sdk;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.Subtitle;

import com.google.common.collect.ImmutableList;

public interface PacketDecoder {

    default void reset() {
    }

    default Subtitle decode(byte[] data, int offset, int length) {
        ImmutableList.Builder builder = ImmutableList.builder();
        // Each item handed to the consumer is appended to the builder in emission order, so the
        // subtitle holds them in that order.
        process(data, offset, length, TimedValue.UNSET, builder::add);
        return new CuesWithTimingSubtitle(builder.build());
    }

    void process(byte[] data, int offset, int length, TimedValue timedValue, Consumer consumer);

    int getLength();
}
