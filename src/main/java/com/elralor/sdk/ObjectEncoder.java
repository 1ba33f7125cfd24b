package com.elralor.sdk;

import java.io.IOException;

/**
 * Writes the fields of one value into an encoder context (ObjectEncoderContext).
 */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
