package com.elralor.sdk;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A urine test-strip analysis: the strip's fields as the analyzer reports them (urinePh as a
 * byte, the others as strings). Its serialized form is UrineStripAnalysisSerializer's.
 */
public final class UrineStripAnalysisData extends UuidEntity {
    /** Child serializers that are not fixed ones, by element index: only the type (15). */
    public static final KSerializer[] typeSerializers = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            EnumsKt.createSimpleEnumSerializer("com.elralor.sdk.AnalysisType", AnalysisType.values())};

    public final long timeUtc;
    public final long timeLocalOffset;
    public final DataSource source;
    public final String urobilinogen;
    public final String bloodInUrine;
    public final String bilirubin;
    public final String ketoneBodies;
    public final String glucose;
    public final String protein;
    public final byte urinePh;
    public final String nitrites;
    public final String leukocyte;
    public final String relativeDensity;
    public final String ascorbicAcid;
    public final AnalysisType analysisType;

    /**
     * Built from decoded input: bit n of seen tells that element n was read. All elements but id
     * (0), timeLocalOffset (2) and the type (15) are required; those take 0 and URINE_STRIP when
     * absent.
     */
    public UrineStripAnalysisData(int seen, String id, long timeUtc, long timeLocalOffset, DataSource source, String urobilinogen, String bloodInUrine, String bilirubin, String ketoneBodies, String glucose, String protein, byte urinePh, String nitrites, String leukocyte, String relativeDensity, String ascorbicAcid, AnalysisType analysisType) {
        super(seen, id);
        if ((seen & 0x7FFA) != 0x7FFA) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x7FFA, UrineStripAnalysisSerializer.INSTANCE.getDescriptor());
        }
        this.timeUtc = timeUtc;
        this.timeLocalOffset = (seen & 4) == 0 ? 0L : timeLocalOffset;
        this.source = source;
        this.urobilinogen = urobilinogen;
        this.bloodInUrine = bloodInUrine;
        this.bilirubin = bilirubin;
        this.ketoneBodies = ketoneBodies;
        this.glucose = glucose;
        this.protein = protein;
        this.urinePh = urinePh;
        this.nitrites = nitrites;
        this.leukocyte = leukocyte;
        this.relativeDensity = relativeDensity;
        this.ascorbicAcid = ascorbicAcid;
        this.analysisType = (seen & 0x8000) == 0 ? AnalysisType.URINE_STRIP : analysisType;
    }

    @Override
    public DataSource getDataSource() {
        return this.source;
    }

    @Override
    public AnalysisType getAnalysisType() {
        return this.analysisType;
    }

    /** The analysis time (UTC milliseconds). */
    @Override
    public long destroy() {
        return this.timeUtc;
    }

    /** The model id of the device the analysis came from. */
    @Override
    public String getSource() {
        return this.source.model;
    }
}
