/*
 * Serialization error for an unrecognized field, built either from a given message or from a
 * numeric field index.
 */
package com.elralor.sdk;

import kotlinx.serialization.SerializationException;

public class UnknownFieldIndexException extends SerializationException {
    public UnknownFieldIndexException(String str) {
        super(str);
    }

    public UnknownFieldIndexException(int i) {
        // Builds the message from the index through RecordProtocolUtil.appendInt.
        super(RecordProtocolUtil.appendInt(i, "An unknown field for index "));
    }
}
