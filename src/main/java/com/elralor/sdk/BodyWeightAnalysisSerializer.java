/*
 * Turns BodyWeightAnalysis values to and from kotlinx.serialization formats through a fixed
 * 12-element descriptor. Element indices 0 to 11 tie together the descriptor, childSerializers,
 * the decode switch and the encode calls, so an element's position must match in all four.
 * deserialize collects the fields and a bitmask of the elements it saw, then passes both to the
 * model's constructor. serialize always writes the required elements and writes an optional one
 * only when it differs from its default or the encoder asks for defaults.
 */
package com.elralor.sdk;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.internal.DoubleSerializer;

import kotlinx.serialization.internal.LongSerializer;

import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class BodyWeightAnalysisSerializer implements GenericSerializer {
    /**
     * The single instance is also handed to the descriptor as its generated serializer.
     */
    public static final BodyWeightAnalysisSerializer INSTANCE = new BodyWeightAnalysisSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // 12 is the element count. The second argument of addElement marks an element optional, so
        // only timeUTC, source and weight are required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.telemedhub.medkit.api.models.analyzes.BodyWeightAnalysis", INSTANCE, 12);
        pluginGeneratedSerialDescriptor.addElement("id", true);
        pluginGeneratedSerialDescriptor.addElement("timeUTC", false);
        pluginGeneratedSerialDescriptor.addElement("timeLocalOffset", true);
        pluginGeneratedSerialDescriptor.addElement("source", false);
        pluginGeneratedSerialDescriptor.addElement("weight", false);
        pluginGeneratedSerialDescriptor.addElement("bmi", true);
        pluginGeneratedSerialDescriptor.addElement("bone", true);
        pluginGeneratedSerialDescriptor.addElement("water", true);
        pluginGeneratedSerialDescriptor.addElement("fat", true);
        pluginGeneratedSerialDescriptor.addElement("muscle", true);
        pluginGeneratedSerialDescriptor.addElement("visceralFat", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] typeSerializers = BodyWeightAnalysis.typeSerializers;
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        // Must list one serializer per element in descriptor order. weight is a plain double,
        // while elements 5 to 10 are nullable doubles. type takes the model's own serializer at
        // slot 11.
        return new KSerializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, AnalyzerSource.INSTANCE, doubleSerializer, BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), typeSerializers[11]};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] typeSerializers = BodyWeightAnalysis.typeSerializers;
        AnalysisType type = null;
        Double bmi = null;
        Double bone = null;
        Double water = null;
        Double fat = null;
        Double muscle = null;
        Double visceralFat = null;
        DataSource source = null;
        String id = null;
        // Absent elements keep these zero or null values. Bit i of mask records that element i was
        // decoded, so the constructor can tell a missing element from one sent with a zero value.
        // For example, input holding only id, timeUTC, source and weight gives 1 | 2 | 8 | 16 =
        // 27.
        boolean running = true;
        int mask = 0;
        double weight = 0.0d;
        long timeUTC = 0;
        long timeLocalOffset = 0;
        while (running) {
            // -1 means no elements are left. An index outside 0 to 11 ends decoding with
            // UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    running = false;
                    break;
                case 0:
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    timeUTC = compositeDecoder.decodeLongElement(serialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    timeLocalOffset = compositeDecoder.decodeLongElement(serialDescriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    // The previously decoded value is passed in, so a repeated element is decoded
                    // again with it as the old value and its mask bit stays set.
                    source = (DataSource) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, AnalyzerSource.INSTANCE, source);
                    mask |= 8;
                    break;
                case 4:
                    weight = compositeDecoder.decodeDoubleElement(serialDescriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    bmi = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, DoubleSerializer.INSTANCE, bmi);
                    mask |= 32;
                    break;
                case 6:
                    bone = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, DoubleSerializer.INSTANCE, bone);
                    mask |= 64;
                    break;
                case 7:
                    water = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, DoubleSerializer.INSTANCE, water);
                    mask |= 128;
                    break;
                case 8:
                    fat = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, DoubleSerializer.INSTANCE, fat);
                    mask |= 256;
                    break;
                case 9:
                    muscle = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, DoubleSerializer.INSTANCE, muscle);
                    mask |= 512;
                    break;
                case 10:
                    visceralFat = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, DoubleSerializer.INSTANCE, visceralFat);
                    mask |= 1024;
                    break;
                case 11:
                    type = (AnalysisType) compositeDecoder.decodeSerializableElement(serialDescriptor, 11, typeSerializers[11], type);
                    mask |= 2048;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // Must follow the loop, so the decoder can finish the structure before the object is
        // built.
        compositeDecoder.endStructure(serialDescriptor);
        return new BodyWeightAnalysis(mask, id, timeUTC, timeLocalOffset, source, weight, bmi, bone, water, fat, muscle, visceralFat, type);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        BodyWeightAnalysis bodyWeightAnalysis = (BodyWeightAnalysis) value;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        BodyWeightAnalysisCompanion bodyWeightAnalysisCompanion = BodyWeightAnalysis.Companion;
        // Element 0 is the only index not encoded in this method itself. This call, made with the
        // same encoder and descriptor, runs before element 1 so the output keeps descriptor order.
        UuidEntity.write(bodyWeightAnalysis, compositeEncoder, serialDescriptor);
        compositeEncoder.encodeLongElement(serialDescriptor, 1, bodyWeightAnalysis.timeUTC);
        // Optional elements are skipped when they hold their default and the encoder does not ask
        // for defaults. For example, a timeLocalOffset of 0 is then omitted, and decoding that
        // output leaves it at 0 with mask bit 4 clear.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || bodyWeightAnalysis.timeLocalOffset != 0) {
            compositeEncoder.encodeLongElement(serialDescriptor, 2, bodyWeightAnalysis.timeLocalOffset);
        }
        // source and weight are required elements, so they are written unconditionally.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 3, AnalyzerSource.INSTANCE, bodyWeightAnalysis.source);
        compositeEncoder.encodeDoubleElement(serialDescriptor, 4, bodyWeightAnalysis.weight);
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || bodyWeightAnalysis.bmi != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, DoubleSerializer.INSTANCE, bodyWeightAnalysis.bmi);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || bodyWeightAnalysis.bone != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 6, DoubleSerializer.INSTANCE, bodyWeightAnalysis.bone);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || bodyWeightAnalysis.water != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, DoubleSerializer.INSTANCE, bodyWeightAnalysis.water);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || bodyWeightAnalysis.fat != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 8, DoubleSerializer.INSTANCE, bodyWeightAnalysis.fat);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || bodyWeightAnalysis.muscle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 9, DoubleSerializer.INSTANCE, bodyWeightAnalysis.muscle);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 10) || bodyWeightAnalysis.visceralFat != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 10, DoubleSerializer.INSTANCE, bodyWeightAnalysis.visceralFat);
        }
        // The default of type is BODY_WEIGHT, compared by enum identity.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 11) || bodyWeightAnalysis.type != AnalysisType.BODY_WEIGHT) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 11, BodyWeightAnalysis.typeSerializers[11], bodyWeightAnalysis.type);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The model has no type parameters, so no serializers are needed for them.
        return EmptySerializers.EMPTY;
    }
}
