/*
 * Encodes a log batch by writing its list of log requests under the single "logRequest" field; one
 * shared, stateless instance serves all calls.
 */
package com.elralor.sdk;

import java.io.IOException;

public final class LogRequestEncoder implements DispatchContext {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final EncodedField logRequestField = EncodedField.of("logRequest");

    @Override // com.elralor.sdk.DispatchContext
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).addObject(logRequestField, ((LogBatchImpl) ((LogBatch) obj)).logRequests);
    }
}
