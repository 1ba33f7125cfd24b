/*
 * A field-less lite protobuf message that the generic message runtime drives through
 * dynamicMethod. Its default instance is made and registered once in the static block, and
 * parseFrom decodes bytes by giving GeneratedLiteMessage that instance as the prototype.
 */
package com.elralor.sdk;

/**
 * The stored state message that SampleFunction kind 23 parses (types only: no file reads a field).
 */
public final class StoredStateProto extends GeneratedLiteMessage {
    private static final StoredStateProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        StoredStateProto defaultInstance = new StoredStateProto();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration happens during class initialization, so the runtime can find the default
        // instance by class before any parse.
        GeneratedLiteMessage.registerDefaultInstance(StoredStateProto.class, defaultInstance);
    }

    public static StoredStateProto parseFrom(byte[] bytes) {
        return (StoredStateProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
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
                return new StoredStateProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the first check skips locking once a parser exists, and
                // the second, under the class lock, stops two racing threads from each making one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StoredStateProto.class) {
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
