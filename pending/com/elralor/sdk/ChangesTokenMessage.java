package com.elralor.sdk;

public final class ChangesTokenMessage extends ChannelOwner {
    public static final int CHANGES_TOKEN_FIELD_NUMBER = 1;
    private static final ChangesTokenMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0_;
    private String changesToken_ = "";

    static {
        ChangesTokenMessage changesTokenMessage = new ChangesTokenMessage();
        DEFAULT_INSTANCE = changesTokenMessage;
        ChannelOwner.registerDefaultInstance(ChangesTokenMessage.class, changesTokenMessage);
    }

    public static ChangesTokenMessage parseFrom(byte[] bArr) {
        return (ChangesTokenMessage) ChannelOwner.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (StringUtils.toOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "changesToken_"});
            case 3:
                return new ChangesTokenMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ChangesTokenMessage.class) {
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
}
