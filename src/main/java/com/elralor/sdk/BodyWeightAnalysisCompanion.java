package com.elralor.sdk;

/**
 * Companion of BodyWeightAnalysis (BodyWeightAnalysis.Companion); its serializer is
 * BodyWeightAnalysisSerializer.
 */
public final class BodyWeightAnalysisCompanion {
}
