package com.elralor.sdk;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A body-weight analysis of a scale: weight and the optional body-composition values. Its
 * serialized form is BodyWeightAnalysisSerializer's.
 */
public final class BodyWeightAnalysis extends UuidEntity {
    public static final BodyWeightAnalysisCompanion Companion = new BodyWeightAnalysisCompanion();

    /** Child serializers that are not fixed ones, by element index: only the type (11). */
    public static final KSerializer[] typeSerializers = {null, null, null, null, null, null, null, null, null, null, null,
            EnumsKt.createSimpleEnumSerializer("com.elralor.sdk.AnalysisType", AnalysisType.values())};

    public final long timeUTC;
    public final long timeLocalOffset;
    public final DataSource source;
    public final double weight;
    public final Double bmi;
    public final Double bone;
    public final Double water;
    public final Double fat;
    public final Double muscle;
    public final Double visceralFat;
    public final AnalysisType type;

    /** A new analysis of one reading, of type BODY_WEIGHT; its name comes from describe(). */
    public BodyWeightAnalysis(long timeUTC, long timeLocalOffset, DataSource source, double weight, Double bmi, Double fat, Double water, Double muscle, Double bone, Double visceralFat) {
        this.timeUTC = timeUTC;
        this.timeLocalOffset = timeLocalOffset;
        this.source = source;
        this.weight = weight;
        this.bmi = bmi;
        this.bone = bone;
        this.water = water;
        this.fat = fat;
        this.muscle = muscle;
        this.visceralFat = visceralFat;
        this.type = AnalysisType.BODY_WEIGHT;
    }

    /**
     * Built from decoded input: bit n of mask tells that element n was read. timeUTC (1), source
     * (3) and weight (4) are required; absent optional elements take their defaults (offset 0,
     * null values, type BODY_WEIGHT).
     */
    public BodyWeightAnalysis(int mask, String id, long timeUTC, long timeLocalOffset, DataSource source, double weight, Double bmi, Double bone, Double water, Double fat, Double muscle, Double visceralFat, AnalysisType type) {
        super(mask, id);
        if ((mask & 26) != 26) {
            PluginExceptionsKt.throwMissingFieldException(mask, 26, BodyWeightAnalysisSerializer.INSTANCE.getDescriptor());
        }
        this.timeUTC = timeUTC;
        this.timeLocalOffset = (mask & 4) == 0 ? 0L : timeLocalOffset;
        this.source = source;
        this.weight = weight;
        this.bmi = (mask & 32) == 0 ? null : bmi;
        this.bone = (mask & 64) == 0 ? null : bone;
        this.water = (mask & 128) == 0 ? null : water;
        this.fat = (mask & 256) == 0 ? null : fat;
        this.muscle = (mask & 512) == 0 ? null : muscle;
        this.visceralFat = (mask & 1024) == 0 ? null : visceralFat;
        this.type = (mask & 2048) == 0 ? AnalysisType.BODY_WEIGHT : type;
    }

    @Override
    public DataSource getDataSource() {
        return this.source;
    }

    @Override
    public AnalysisType getAnalysisType() {
        return this.type;
    }

    /** The analysis time (UTC milliseconds). */
    @Override
    public long destroy() {
        return this.timeUTC;
    }

    /** The model id of the device the analysis came from. */
    @Override
    public String getSource() {
        return this.source.model;
    }
}
