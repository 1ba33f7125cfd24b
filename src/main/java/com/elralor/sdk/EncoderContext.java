/*
 * Extends ObjectEncoderContext with typed writers. Each takes a field descriptor and a value and
 * returns an EncoderContext, so writes can be chained. Every writer may throw IOException.
 */
package com.elralor.sdk;

import java.io.IOException;

/**
 * An ObjectEncoderContext with the typed writers the process and log encoders call.
 */
public interface EncoderContext extends ObjectEncoderContext {
    EncoderContext addString(FieldDescriptor field, String value) throws IOException;

    EncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    EncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;

    EncoderContext addObject(FieldDescriptor field, Object value) throws IOException;

    EncoderContext addNumber(FieldDescriptor field, int value) throws IOException;

    EncoderContext addFlag(FieldDescriptor field, boolean value) throws IOException;
}
