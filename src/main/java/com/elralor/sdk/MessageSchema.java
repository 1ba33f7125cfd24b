/*
 * Operations a message schema performs on message objects: creating, merging from another message,
 * bytes or a reader, writing, sizing, checking initialization, making immutable and comparing.
 * Implementations define each rule.
 */
package com.elralor.sdk;

public interface MessageSchema {
    boolean equalsMessage(GeneratedLiteMessage first, GeneratedLiteMessage second);

    void mergeFrom(Object message, Object other);

    void writeTo(Object message, WireWriter writer);

    void mergeFromBytes(Object message, byte[] bytes, int offset, int limit, DecodeRegisters registers);

    int getSerializedSize(GeneratedLiteMessage message );

    Object newInstance();

    boolean isInitialized(Object message);

    int getSerializedSizeLite(GeneratedLiteMessage message );

    void makeImmutable(Object message);

    void mergeFromReader(Object message, CodedReader reader, ExtensionRegistry extensions);
}
