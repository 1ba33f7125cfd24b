/*
 * Adds nothing to MessageBuilder beyond starting from a given DataPointBatch default.
 */
package com.elralor.sdk;

/**
 * Builder of DataPointBatch.
 */
public final class DataPointBatchBuilder extends MessageBuilder {
    public DataPointBatchBuilder(DataPointBatch defaultInstance) {
        super(defaultInstance);
    }
}
