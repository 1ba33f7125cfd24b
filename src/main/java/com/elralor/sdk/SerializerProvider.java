package com.elralor.sdk;

import kotlinx.serialization.KSerializer;

/**
 * A serializable model's companion: its serializer() hands out the generated serializer's singleton.
 * No file names the model; BodyWeightAnalysis's serializer (the analysis serializer whose companion has
 * no serializer() of its own) is the one chosen.
 */
public final class SerializerProvider {
    public final KSerializer serializer() {
        return BodyWeightAnalysisSerializer.INSTANCE;
    }
}
