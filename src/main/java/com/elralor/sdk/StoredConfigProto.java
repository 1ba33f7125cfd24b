/*
 * A lite protobuf message type with no instance fields, wired to the generic message runtime. The
 * static block creates the single default instance and registers it before parseFrom can run, and
 * parseFrom hands that instance to GeneratedLiteMessage as the template for decoding bytes.
 */
package com.elralor.sdk;

/**
 * The stored configuration message that SampleFunction kind 24 parses (types only: no file reads a field).
 */
public final class StoredConfigProto extends GeneratedLiteMessage {
    private static final StoredConfigProto DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser published under the class lock is seen fully built by threads that
     * read it without the lock.
     */
    private static volatile MessageParser PARSER;

    static {
        StoredConfigProto defaultInstance = new StoredConfigProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(StoredConfigProto.class, defaultInstance);
    }

    public static StoredConfigProto parseFrom(byte[] bytes) {
        return (StoredConfigProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Each ordinal gets a fixed answer: case 3 builds a new instance on every call, case 5
        // returns the shared default, and any unknown ordinal throws.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new StoredConfigProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StoredConfigProto.class) {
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
