/*
 * Empty Health Connect message: its schema info table lists no fields. Parsing therefore skips
 * every field of the input and keeps nothing, and writeTo with no schema writes zero bytes. The
 * static block registers the default instance, so defaultInstanceOf finds it.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message that HeartRateRecord carries.
 */
public final class HeartRateProto extends GeneratedLiteMessage {
    private static final HeartRateProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        HeartRateProto defaultInstance = new HeartRateProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(HeartRateProto.class, defaultInstance);
    }

    public static HeartRateProto parseFrom(byte[] bytes) {
        return (HeartRateProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Cases are ordinals, meaning GeneratedLiteMessage's method ids minus one. Case 0 answers
        // 1, so the message always reports itself as initialized, and setting that flag (case 1)
        // does nothing.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new HeartRateProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking; PARSER is volatile, so
                // other threads see the fully built parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (HeartRateProto.class) {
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
