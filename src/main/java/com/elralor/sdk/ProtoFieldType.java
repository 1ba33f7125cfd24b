/*
 * Nine field kinds, each declared with a default value of matching type; ENUM and MESSAGE are
 * declared with null.
 */
package com.elralor.sdk;

import java.io.Serializable;

public enum ProtoFieldType {
    INT(0),
    LONG(0L),
    FLOAT(0.0f),
    DOUBLE(0.0),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString2.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private ProtoFieldType(Serializable defaultValue) {
    }
}
