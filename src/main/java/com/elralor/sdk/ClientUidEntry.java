/*
 * A message with no fields: dynamicMethod answers the message runtime's requests by ordinal,
 * handing out the shared default instance, fresh instances, a builder and a parser made on first
 * request.
 */
package com.elralor.sdk;

/**
 * An entry of a ClientUidList's uid and client id lists (their element message).
 */
public final class ClientUidEntry extends GeneratedLiteMessage {
    private static final ClientUidEntry DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked creation in case 6 hands other threads a fully built parser.
     */
    private static volatile MessageParser PARSER;

    static {
        ClientUidEntry defaultInstance = new ClientUidEntry();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(ClientUidEntry.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // The empty info string and empty object list describe a message with no fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ClientUidEntry();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Checked again under the class lock, so two threads asking at once cannot both
                // create a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientUidEntry.class) {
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
