/*
 * Returns the same shared serializer instance on every call.
 */
package com.elralor.sdk;

import kotlinx.serialization.KSerializer;

public final class IndexedTimestampCompanion {
    public final KSerializer serializer() {
        return UrineStripAnalysisSerializer.INSTANCE;
    }
}
