/*
 * Extractor contract declaring sniffing, initialization with a connection, reading, seeking and
 * release. By default getUnderlyingImplementation returns the instance itself, and getFormats
 * returns an empty immutable list.
 */
package com.elralor.sdk;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

public interface MediaExtractor {
    default MediaExtractor getUnderlyingImplementation() {
        return this;
    }

    void seek(long position, long time);

    boolean sniff(ExtractorInput extractorInput);

    default List getFormats() {
        ImmutableList marker = ImmutableList.of();
        return marker;
    }

    int read2(ExtractorInput extractorInput, SessionTimer sessionConfig) throws IOException;

    void release();

    void init(Connection2 connection2);
}
