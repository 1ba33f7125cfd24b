package com.elralor.sdk;

import kotlinx.serialization.KSerializer;

/**
 * Serializer for a type that exposes the serializers of its children and its type parameters.
 */
public interface GenericSerializer extends KSerializer {

    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();

}
