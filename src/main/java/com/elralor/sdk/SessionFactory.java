/*
 * Creates a SeekResult from an extractor input and a long j; onIdle does nothing unless
 * overridden.
 */
package com.elralor.sdk;

public interface SessionFactory {
    SeekResult create(DefaultExtractorInput defaultExtractorInput, long j);

    default void onIdle() {
    }
}
