/*
 * A field-less element message for DataPointBatch's list. One default instance is made and
 * registered when the class loads, and dynamicMethod serves instances, a builder, message info and
 * a lazily made parser by ordinal.
 */
package com.elralor.sdk;

/**
 * A data point of a DataPointBatch (its list's element message).
 */
public final class DataPointEntry extends GeneratedLiteMessage {
    private static final DataPointEntry DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DataPointEntry defaultInstance = new DataPointEntry();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(DataPointEntry.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinal 3 gives a new empty entry, while 5 gives the shared default. Code that changes
        // one instance must start from 3 or 4, never from 5.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new DataPointEntry();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field is checked once without the lock and again inside it, so at
                // most one DefaultMessageParser is stored however many threads race here.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DataPointEntry.class) {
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
