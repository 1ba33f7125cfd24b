/*
 * A lite protobuf message type without fields. Loading the class registers its one default
 * instance, parseFrom decodes bytes against it, and dynamicMethod serves the runtime's per-type
 * requests from it.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message that SpO2Record carries.
 */
public final class SpO2Proto extends GeneratedLiteMessage {
    private static final SpO2Proto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        SpO2Proto defaultInstance = new SpO2Proto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(SpO2Proto.class, defaultInstance);
    }

    public static SpO2Proto parseFrom(byte[] bytes) {
        return (SpO2Proto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Selectors 0 to 6 each return one piece of type info. Anything else throws
        // UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // No field names are listed, matching the class having no message fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new SpO2Proto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SpO2Proto.class) {
                        // Re-reading the volatile PARSER inside the lock means only the first
                        // racing thread creates the parser, and every caller gets that same
                        // instance.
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
