package com.elralor.sdk;

/** The kinds of a protobuf field's value that a map entry's key and value are described with. */
public enum FieldKind {
    STRING,
    MESSAGE
}
