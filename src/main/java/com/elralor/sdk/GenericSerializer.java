/*
 * Serializer contract that also exposes child element and type parameter serializers.
 */
package com.elralor.sdk;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface GenericSerializer extends KSerializer, GeneratedSerializer {

    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();

}
