/*
 * Reads and writes a UrineStripAnalysisData record in the kotlinx.serialization model through one
 * shared serializer. The static descriptor fixes 16 named elements and their indices, and
 * childSerializers, deserialize and serialize all address elements by those same indices, so the
 * three must change together. deserialize accepts elements in any order and records in a bit mask
 * which ones arrived before building the record. serialize writes them in index order, leaving out
 * the local offset and the type when they hold their defaults and the format does not ask for
 * defaults.
 */
package com.elralor.sdk;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.internal.ByteSerializer;

import kotlinx.serialization.internal.LongSerializer;

import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class UrineStripAnalysisSerializer implements GenericSerializer {
    /**
     * Declared before the static block, so INSTANCE is already set when the descriptor is built
     * with it.
     */
    public static final UrineStripAnalysisSerializer INSTANCE = new UrineStripAnalysisSerializer();

    private static final SerialDescriptor descriptor;

    static {
        // The element count 16 must match the addElement calls below, and each call fixes the
        // index every method here relies on; true marks an element as optional, so only id,
        // timeLocalOffset and type may be absent.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.telemedhub.medkit.api.models.analyzes.UrineStripAnalysis", INSTANCE, 16);
        serialDescriptor.addElement("id", true);
        serialDescriptor.addElement("timeUTC", false);
        serialDescriptor.addElement("timeLocalOffset", true);
        serialDescriptor.addElement("source", false);
        serialDescriptor.addElement("urobilinogen", false);
        serialDescriptor.addElement("bloodInUrine", false);
        serialDescriptor.addElement("bilirubin", false);
        serialDescriptor.addElement("ketoneBodies", false);
        serialDescriptor.addElement("glucose", false);
        serialDescriptor.addElement("protein", false);
        serialDescriptor.addElement("urinePh", false);
        serialDescriptor.addElement("nitrites", false);
        serialDescriptor.addElement("leukocyte", false);
        serialDescriptor.addElement("relativeDensity", false);
        serialDescriptor.addElement("ascorbicAcid", false);
        serialDescriptor.addElement("type", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 15 of UrineStripAnalysisData.typeSerializers also serves the type element in
        // deserialize and serialize, so all three use one serializer.
        KSerializer analysisTypeSerializer = UrineStripAnalysisData.typeSerializers[15];
        // Array positions equal element indices: strings for the strip readings, longs for the two
        // times, a byte for urinePh and AnalyzerSource for source.
        KSerializer[] serializers = new KSerializer[16];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[2] = serializers[1] = LongSerializer.INSTANCE;
        serializers[3] = AnalyzerSource.INSTANCE;
        serializers[4] = stringSerializer;
        serializers[5] = stringSerializer;
        serializers[6] = stringSerializer;
        serializers[7] = stringSerializer;
        serializers[8] = stringSerializer;
        serializers[9] = stringSerializer;
        serializers[10] = ByteSerializer.INSTANCE;
        serializers[11] = stringSerializer;
        serializers[12] = stringSerializer;
        serializers[13] = stringSerializer;
        serializers[14] = stringSerializer;
        serializers[15] = analysisTypeSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = UrineStripAnalysisSerializer.descriptor;
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        KSerializer[] typeSerializers = UrineStripAnalysisData.typeSerializers;
        // Locals start at null or 0, so an element that never arrives is passed on with that value
        // and its bit left clear.
        AnalysisType analysisType = null;
        int seen = 0;
        byte urinePh = 0;
        String id = null;
        DataSource source = null;
        String urobilinogen = null;
        String bloodInUrine = null;
        String bilirubin = null;
        String ketoneBodies = null;
        String glucose = null;
        String protein = null;
        String nitrites = null;
        String leukocyte = null;
        String relativeDensity = null;
        String ascorbicAcid = null;
        long timeUtc = 0L;
        long timeLocalOffset = 0L;
        boolean reading = true;
        while (reading) {
            // Elements may come in any order; -1 is the decoder's signal that no more remain.
            int index = structure.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    id = structure.decodeStringElement(descriptor, 0);
                    // Each element sets bit 1 << index in seen. Example: input holding only
                    // timeUTC, source and urinePh gives 0x2 | 0x8 | 0x400 = 0x40A.
                    seen |= 1;
                    continue;
                case 1:
                    timeUtc = structure.decodeLongElement(descriptor, 1);
                    seen |= 2;
                    continue;
                case 2:
                    timeLocalOffset = structure.decodeLongElement(descriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    // The source decoded so far is handed in as the previous value for this
                    // element.
                    source = (DataSource) structure.decodeSerializableElement(descriptor, 3, AnalyzerSource.INSTANCE, source);
                    seen |= 8;
                    continue;
                case 4:
                    urobilinogen = structure.decodeStringElement(descriptor, 4);
                    seen |= 0x10;
                    continue;
                case 5:
                    bloodInUrine = structure.decodeStringElement(descriptor, 5);
                    seen |= 0x20;
                    continue;
                case 6:
                    bilirubin = structure.decodeStringElement(descriptor, 6);
                    seen |= 0x40;
                    continue;
                case 7:
                    ketoneBodies = structure.decodeStringElement(descriptor, 7);
                    seen |= 0x80;
                    continue;
                case 8:
                    glucose = structure.decodeStringElement(descriptor, 8);
                    seen |= 0x100;
                    continue;
                case 9:
                    protein = structure.decodeStringElement(descriptor, 9);
                    seen |= 0x200;
                    continue;
                case 10:
                    urinePh = structure.decodeByteElement(descriptor, 10);
                    seen |= 0x400;
                    continue;
                case 11:
                    nitrites = structure.decodeStringElement(descriptor, 11);
                    seen |= 0x800;
                    continue;
                case 12:
                    leukocyte = structure.decodeStringElement(descriptor, 12);
                    seen |= 0x1000;
                    continue;
                case 13:
                    relativeDensity = structure.decodeStringElement(descriptor, 13);
                    seen |= 0x2000;
                    continue;
                case 14:
                    ascorbicAcid = structure.decodeStringElement(descriptor, 14);
                    seen |= 0x4000;
                    continue;
                case 15:
                    analysisType = (AnalysisType) structure.decodeSerializableElement(descriptor, 15, typeSerializers[15], analysisType);
                    seen |= 0x8000;
                    continue;
                default:
                    // Any other index, including other negative codes a decoder can return, ends
                    // decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // Closes the structure opened by beginStructure; the record is built only after the whole
        // structure has been read.
        structure.endStructure(descriptor);
        // The mask goes first, followed by the decoded values in element order.
        return new UrineStripAnalysisData(seen, id, timeUtc, timeLocalOffset, source, urobilinogen, bloodInUrine, bilirubin, ketoneBodies, glucose, protein, urinePh, nitrites, leukocyte, relativeDensity, ascorbicAcid, analysisType);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return UrineStripAnalysisSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UrineStripAnalysisData value = (UrineStripAnalysisData) obj;
        // A null value is rejected before any output is written.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = UrineStripAnalysisSerializer.descriptor;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // UuidEntity.write receives the open structure before element 1, so anything it writes
        // comes ahead of the timestamps.
        UuidEntity.write(value, structure, descriptor);
        structure.encodeLongElement(descriptor, 1, value.timeUtc);
        // Element 2 is left out when it is 0 unless the format asks for defaults; any non-zero
        // offset is always written.
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.timeLocalOffset != 0L) {
            structure.encodeLongElement(descriptor, 2, value.timeLocalOffset);
        }

        // Required elements 3 through 14 are written unconditionally, in index order.
        structure.encodeSerializableElement(descriptor, 3, AnalyzerSource.INSTANCE, value.source);
        structure.encodeStringElement(descriptor, 4, value.urobilinogen);
        structure.encodeStringElement(descriptor, 5, value.bloodInUrine);
        structure.encodeStringElement(descriptor, 6, value.bilirubin);
        structure.encodeStringElement(descriptor, 7, value.ketoneBodies);
        structure.encodeStringElement(descriptor, 8, value.glucose);
        structure.encodeStringElement(descriptor, 9, value.protein);
        structure.encodeByteElement(descriptor, 10, value.urinePh);
        structure.encodeStringElement(descriptor, 11, value.nitrites);
        structure.encodeStringElement(descriptor, 12, value.leukocyte);
        structure.encodeStringElement(descriptor, 13, value.relativeDensity);
        structure.encodeStringElement(descriptor, 14, value.ascorbicAcid);
        // The type element is left out when it equals AnalysisType.URINE_STRIP, unless the format
        // asks for defaults.
        if (structure.shouldEncodeElementDefault(descriptor, 15) || value.analysisType != AnalysisType.URINE_STRIP) {
            structure.encodeSerializableElement(descriptor, 15, UrineStripAnalysisData.typeSerializers[15], value.analysisType);
        }

        structure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The record type has no type parameters, so the static empty array is returned.
        return EmptySerializers.EMPTY;
    }
}
