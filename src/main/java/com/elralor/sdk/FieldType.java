/*
 * Lists the kinds of field value, each given a default: zero, false, an empty string or bytes, or
 * null for ENUM and MESSAGE. The constructor discards the default, so it is not stored on the
 * constant.
 */
package com.elralor.sdk;

import java.io.Serializable;

public enum FieldType {
    INT((Serializable) 0),
    LONG((Serializable) 0L),
    FLOAT((Serializable) Float.valueOf(0.0f)),
    DOUBLE((Serializable) Double.valueOf(0.0d)),
    BOOLEAN((Serializable) Boolean.FALSE),
    STRING(""),
    BYTE_STRING((Serializable) ByteString2.EMPTY),
    ENUM((Serializable) null),
    MESSAGE((Serializable) null);

    private FieldType(Serializable serializable) {}
}
