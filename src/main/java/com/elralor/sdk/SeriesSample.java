/*
 * Holds one series sample as a lite message: its values keyed by name in insertion order, and its
 * time in epoch milliseconds. A single default instance is made and registered once, when the
 * class loads. Each builder made here starts from that instance, and it is also handed back on
 * request. dynamicMethod answers each request by its ordinal.
 */
package com.elralor.sdk;

/**
 * One sample of a series record as the Health Connect client sends it: its values by name and its time.
 */
public final class SeriesSample extends GeneratedLiteMessage {
    private static final SeriesSample DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        SeriesSample defaultInstance = new SeriesSample();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(SeriesSample.class, defaultInstance);
    }

    public final java.util.Map<String, ValueProtos> values = new java.util.LinkedHashMap<>();
    public long epochMillis;

    public static SeriesSampleBuilder newBuilder() {
        return new SeriesSampleBuilder(DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinals outside 0 to 6 throw UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new SeriesSample();
            case 4:
                return new SeriesSampleBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Uses double-checked locking on the volatile field, so the lock is taken only
                // while no parser is stored. The second read keeps a racing thread from replacing
                // a parser that another thread has just stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SeriesSample.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
