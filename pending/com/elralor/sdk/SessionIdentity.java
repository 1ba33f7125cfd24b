package com.elralor.sdk;

public final class SessionIdentity extends ChannelOwner {

    public static SessionIdentity extractDynamicMethods(byte[] data) {
        return (SessionIdentity) ChannelOwner.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (StringUtils.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "sessionUid_"});
            case 3:
                return new SessionIdentity();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionIdentity.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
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
        SessionIdentity defaultInstance = new SessionIdentity();
        DEFAULT_INSTANCE = defaultInstance;
        ChannelOwner.registerDefaultInstance(SessionIdentity.class, defaultInstance);
    }

    private String sessionUid_ = "";
    private int bitField0_;

    public static final int SESSIONUID_FIELD_NUMBER = 1;
}
