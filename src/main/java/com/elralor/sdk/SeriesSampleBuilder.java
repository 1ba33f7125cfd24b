package com.elralor.sdk;

/**
 * Builder of a SeriesSample: puts its values by name and its time.
 */
public final class SeriesSampleBuilder extends MessageBuilder {
    public SeriesSampleBuilder(GeneratedLiteMessage defaultInstance) {
        super(defaultInstance);
    }

    public final void putValue(ValueProtos value, String name) {
        copyOnWrite();
        ((SeriesSample) instance).values.put(name, value);
    }

    public final void setEpochMillis(long epochMillis) {
        copyOnWrite();
        ((SeriesSample) instance).epochMillis = epochMillis;
    }
}
