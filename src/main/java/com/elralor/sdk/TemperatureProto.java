/*
 * A lite protobuf message type without instance fields, the payload that TemperatureRecord
 * carries. Class initialization builds the one default instance and registers it under this class.
 * parseFrom casts whatever GeneratedLiteMessage decodes using that instance as the template, and
 * dynamicMethod serves the runtime's per-ordinal requests.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message that TemperatureRecord carries.
 */
public final class TemperatureProto extends GeneratedLiteMessage {
    private static final TemperatureProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        TemperatureProto defaultInstance = new TemperatureProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(TemperatureProto.class, defaultInstance);
    }

    public static TemperatureProto parseFrom(byte[] bytes) {
        return (TemperatureProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Cases 0 to 6 each return a fixed kind of object; anything else throws
        // UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new TemperatureProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // The lock is the class object, the same monitor as any other code
                    // synchronizing on TemperatureProto.class, so only one thread at a time can
                    // create the parser.
                    synchronized (TemperatureProto.class) {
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
