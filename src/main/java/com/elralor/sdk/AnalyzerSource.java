/*
 * Converts a DataSource to and from a kotlinx.serialization structure of two strings. The
 * descriptor is built once in the static block and shared by serialize, deserialize and
 * getDescriptor. Element indices 0 and 1 come from the order of the addElement calls, so they must
 * stay in step with childSerializers and with the indices both directions encode and decode.
 */
package com.elralor.sdk;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer of an analysis' DataSource: a structure of its address (element 0) and model (element 1),
 * both required.
 */
public final class AnalyzerSource implements GenericSerializer {
    public static final AnalyzerSource INSTANCE = new AnalyzerSource();
    private static final SerialDescriptor descriptor;

    static {
        // The count 2 must match the number of addElement calls that follow.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.elralor.sdk.DataSource", INSTANCE, 2);
        serialDescriptor.addElement("address", false);
        serialDescriptor.addElement("model", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        String address = null;
        String model = null;
        // Elements may arrive in any order the format gives them, so each index is dispatched
        // until DECODE_DONE. An element the input lacks leaves its variable null, and that null is
        // passed into the DataSource.
        while (true) {
            int index = structure.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                address = structure.decodeStringElement(descriptor, 0);
            } else if (index == 1) {
                model = structure.decodeStringElement(descriptor, 1);
            } else {
                // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException carrying
                // that index.
                throw new UnknownFieldException(index);
            }
        }
        // endStructure comes after the loop so the decoder can close the structure it opened.
        structure.endStructure(descriptor);
        return new DataSource(address, model);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A value that is not a DataSource throws ClassCastException here, before anything is
        // written.
        DataSource source = (DataSource) value;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, source.address);
        structure.encodeStringElement(descriptor, 1, source.model);
        structure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }
}
