/*
 * Protocol-buffer lite message holding one string field, the changes token, at field number 1. A
 * static block registers the default instance before any use, and parseFrom decodes bytes against
 * that instance. dynamicMethod answers the runtime's requests by ordinal, returning the schema,
 * new instances, a builder, the default instance or the shared parser.
 */
package com.elralor.sdk;

public final class ChangesTokenMessage extends GeneratedLiteMessage {
    public static final int CHANGES_TOKEN_FIELD_NUMBER = 1;
    private static final ChangesTokenMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private String changesToken_ = "";

    static {
        ChangesTokenMessage changesTokenMessage = new ChangesTokenMessage();
        DEFAULT_INSTANCE = changesTokenMessage;
        GeneratedLiteMessage.registerDefaultInstance(ChangesTokenMessage.class, changesTokenMessage);
    }

    public static ChangesTokenMessage parseFrom(byte[] bArr) {
        return (ChangesTokenMessage) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Only ordinals 0 to 6 are answered; any other ordinal throws
        // UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema lists the presence bit field and then the string field, in that
                // order.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "changesToken_"});
            case 3:
                return new ChangesTokenMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: the re-check under the lock keeps
                // two threads from each storing their own parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ChangesTokenMessage.class) {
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
