/*
 * Holds an ECG message as a lite protobuf message with a single shared default instance. The
 * static block creates that instance and registers it with GeneratedLiteMessage. parseFrom parses
 * bytes against it, and dynamicMethod answers the base class's per-ordinal requests from the same
 * instance.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's ECG message that ParcelableWrapper carries.
 */
public final class EcgProto extends GeneratedLiteMessage {
    private static final EcgProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        EcgProto defaultInstance = new EcgProto();
        DEFAULT_INSTANCE = defaultInstance;
        // DEFAULT_INSTANCE is assigned first because parseFrom and dynamicMethod both read it.
        GeneratedLiteMessage.registerDefaultInstance(EcgProto.class, defaultInstance);
    }

    public static EcgProto parseFrom(byte[] bytes) {
        // The result is cast to EcgProto, so a parse result of another type would throw
        // ClassCastException.
        return (EcgProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Each ordinal gets a fixed answer. 3 gives a new empty message, 4 a builder on the
        // default instance, 5 the default instance itself, and unknown ordinals throw.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new EcgProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read under the class lock makes concurrent first callers share
                // one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EcgProto.class) {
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
