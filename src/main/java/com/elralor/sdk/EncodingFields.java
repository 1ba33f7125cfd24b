package com.elralor.sdk;

/**
 * Field names of an encoded map entry.
 */
public final class EncodingFields {
    public static final FieldDescriptor KEY = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    private EncodingFields() {
    }
}
