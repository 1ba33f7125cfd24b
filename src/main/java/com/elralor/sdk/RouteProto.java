/*
 * Holds a lite protobuf message with a session uid (field 1) and an exercise route (field 2), and
 * records which of them were set in bitField0_. newBuilder and parseFrom both start from the
 * default instance registered when the class loads. The static setters write straight into a given
 * message and mark its presence bit. getExerciseRoute falls back to the default
 * ExerciseRouteProto.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message of an exercise session's route: the session's uid and its
 * exercise route.
 */
public final class RouteProto extends GeneratedLiteMessage {
    public static final int SESSION_UID_FIELD_NUMBER = 1;
    public static final int EXERCISE_ROUTE_FIELD_NUMBER = 2;
    private static final RouteProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits are 1 for the session uid and 2 for the exercise route. Each setter ORs in its
     * bit, and nothing here clears one.
     */
    private int bitField0_;
    private String sessionUid_ = "";
    /**
     * Stays null until setPayload is called, so readers should go through getExerciseRoute.
     */
    private ExerciseRouteProto exerciseRoute_;

    static {
        RouteProto defaultInstance = new RouteProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(RouteProto.class, defaultInstance);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static RouteProto parseFrom(byte[] bytes) {
        return (RouteProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    /** Sets the session's uid. */
    public static void setName(RouteProto routeProto, String sessionUid) {
        // Setting the uid twice leaves bit 1 set and keeps the last value.
        routeProto.bitField0_ |= 1;
        routeProto.sessionUid_ = sessionUid;
    }

    /** Sets the exercise route. */
    public static void setPayload(RouteProto routeProto, ExerciseRouteProto exerciseRoute) {
        routeProto.exerciseRoute_ = exerciseRoute;
        routeProto.bitField0_ |= 2;
    }

    public final String getSessionUid() {
        return this.sessionUid_;
    }

    /** The exercise route, or the empty one when none is set. */
    public final ExerciseRouteProto getExerciseRoute() {
        ExerciseRouteProto route = this.exerciseRoute_;
        return route == null ? (ExerciseRouteProto) GeneratedLiteMessage.defaultInstanceOf(ExerciseRouteProto.class) : route;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // Names the presence field first, then the two fields in field-number order,
                // matching the fields declared above.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "sessionUid_", "exerciseRoute_"});
            case 3:
                return new RouteProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile parser is read once. Only when it is null is it read again under
                // the class lock and created, so concurrent callers share one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RouteProto.class) {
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
