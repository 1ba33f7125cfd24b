/*
 * Declares the sink an ObjectEncoder writes fields into, with one add overload per value kind.
 * Each overload returns an ObjectEncoderContext, so calls can be chained.
 */
package com.elralor.sdk;

import java.io.IOException;

/**
 * Where an ObjectEncoder writes a value's fields, each under its FieldDescriptor.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException;
}
