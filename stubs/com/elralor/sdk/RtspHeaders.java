// Stand-in for media3's RtspHeaders (short name Pd0): the headers a ValueHolder2 header builder
// (code 14) collected, and convertToStandardHeaderName, a header name in its standard spelling
// (as HeaderSet spells it).
package com.elralor.sdk;

import com.google.common.collect.ImmutableListMultimap;

public final class RtspHeaders {
    public final ImmutableListMultimap namesAndValues;

    public RtspHeaders(ValueHolder2 builder) {
        this.namesAndValues = ((ImmutableListMultimap.Builder) builder.value).build();
    }

    public static String convertToStandardHeaderName(String name) {
        return HeaderSet.normalizeName(name);
    }
}
