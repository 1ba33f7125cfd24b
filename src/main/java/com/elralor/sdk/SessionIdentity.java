/*
 * A message type with one string field, sessionUid_, plus a bit field. parseFrom decodes bytes
 * through the shared default instance, and dynamicMethod answers the base class's requests by
 * ordinal.
 */
package com.elralor.sdk;

public final class SessionIdentity extends GeneratedLiteMessage {

    public static SessionIdentity parseFrom(byte[] data) {
        return (SessionIdentity) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinals 0 to 6 return, in order: a constant byte 1, null, message info naming
        // bitField0_ and sessionUid_, a new instance, a builder, the default instance, and the
        // parser. Any other ordinal throws.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "sessionUid_"});
            case 3:
                return new SessionIdentity();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // The volatile PARSER is checked once outside the lock and again inside it, so at
                // most one parser is created and stored.
                if (parser == null) {
                    synchronized (SessionIdentity.class) {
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

    private static final SessionIdentity DEFAULT_INSTANCE;

    private static volatile MessageParser PARSER;

    static {
        // The default instance is created and registered when the class loads, so it exists before
        // parseFrom uses it.
        SessionIdentity defaultInstance = new SessionIdentity();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(SessionIdentity.class, defaultInstance);
    }

    private String sessionUid_ = "";
    private int bitField0_;

    public static final int SESSIONUID_FIELD_NUMBER = 1;
}
