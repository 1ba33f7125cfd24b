/*
 * Declares an empty generated lite message. The static block creates and registers the shared
 * default instance before any use. dynamicMethod answers the runtime's requests by ordinal,
 * returning the default, a fresh instance, a builder, an empty schema or a parser made on first
 * request.
 */
package com.elralor.sdk;

/**
 * A data type of a DataTypeRequest (its dataType list's element message).
 */
public final class DataTypeProto extends GeneratedLiteMessage {
    private static final DataTypeProto DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser published by one thread under the class lock is seen fully built
     * by threads reading it outside the lock.
     */
    private static volatile MessageParser PARSER;

    static {
        DataTypeProto defaultInstance = new DataTypeProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(DataTypeProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // An empty info string and no objects: the message declares no fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new DataTypeProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DataTypeProto.class) {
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
