/*
 * kotlinx.serialization serializer for Float values, shared through INSTANCE, that describes them
 * with a primitive descriptor named kotlin.Float of kind FLOAT. Decoding returns decodeFloat boxed
 * as a Float.
 */
package com.elralor.sdk;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class FloatSerializer2 implements KSerializer {

    public static final FloatSerializer2 INSTANCE = new FloatSerializer2();

    public static final PrimitiveSerialDescriptor descriptor;

    static {
        descriptor = new PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT.INSTANCE);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeFloat();
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        // Any Number is accepted and narrowed with floatValue, so a Double 0.1 is written as 0.1f;
        // any other object throws ClassCastException.
        encoder.encodeFloat(((Number) o).floatValue());
    }

}
