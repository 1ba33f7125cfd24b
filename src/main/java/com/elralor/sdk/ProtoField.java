package com.elralor.sdk;

/**
 * The protobuf field number of an encoded field, kept among its EventField properties.
 */
public interface ProtoField {
    int tag();
}
