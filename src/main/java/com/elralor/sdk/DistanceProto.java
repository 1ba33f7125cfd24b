/*
 * Declares a field-less generated lite message. The static block makes and registers its one
 * default instance, and parseFrom decodes bytes against that instance. dynamicMethod answers the
 * runtime's requests by ordinal with the default, a fresh instance, a builder, an empty schema or
 * a lazily made parser.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message that DistanceRecord carries.
 */
public final class DistanceProto extends GeneratedLiteMessage {
    private static final DistanceProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DistanceProto defaultInstance = new DistanceProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(DistanceProto.class, defaultInstance);
    }

    public static DistanceProto parseFrom(byte[] bytes) {
        return (DistanceProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new DistanceProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the parser is read once without the lock and, if
                // absent, again under the class lock. Concurrent first calls therefore create at
                // most one parser, and every later call returns it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DistanceProto.class) {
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
