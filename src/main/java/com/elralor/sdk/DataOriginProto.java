/*
 * A message type with no declared fields. The static initializer creates and registers one shared
 * default instance, and dynamicMethod answers each runtime request by its ordinal.
 */
package com.elralor.sdk;

/**
 * A data origin of a DataTypeRequest's origin filters (their element message).
 */
public final class DataOriginProto extends GeneratedLiteMessage {
    private static final DataOriginProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DataOriginProto defaultInstance = new DataOriginProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(DataOriginProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The method code is first mapped to an ordinal. Ordinal 0 returns the byte 1, 2 builds
        // message info with an empty descriptor string and no field objects, 3 makes a fresh
        // instance, 4 a builder seeded with the default, and 5 returns the default itself.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new DataOriginProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and is read again under the class lock, so concurrent first
                // calls create just one parser and later calls never take the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DataOriginProto.class) {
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
