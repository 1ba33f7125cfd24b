/*
 * Holds an exercise route message as a lite protobuf message with one registered default instance.
 * dynamicMethod serves every request of the base class from that instance, a fresh instance or a
 * lazily made parser.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's exercise route message, which a RouteProto carries.
 */
public final class ExerciseRouteProto extends GeneratedLiteMessage {
    private static final ExerciseRouteProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        ExerciseRouteProto defaultInstance = new ExerciseRouteProto();
        DEFAULT_INSTANCE = defaultInstance;
        // The instance is stored before registration, so every later dynamicMethod call finds it
        // set.
        GeneratedLiteMessage.registerDefaultInstance(ExerciseRouteProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinal 2 gives message info with an empty string and no objects. 3 gives a new message,
        // 4 a builder, 5 the shared default, and any other ordinal throws
        // UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ExerciseRouteProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and rechecked under the class lock. Racing first calls
                // therefore create one parser, and later calls take it without locking.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ExerciseRouteProto.class) {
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
