/*
 * Hands out the shared BodyWeightAnalysisSerializer instance on every call.
 */
package com.elralor.sdk;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return BodyWeightAnalysisSerializer.INSTANCE;
    }
}
