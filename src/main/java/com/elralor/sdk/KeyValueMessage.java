/*
 * Message type with an int version and a byte-string keyValue as fields 1 and 2. A default
 * instance registered at class load backs newBuilder, parseFrom and dynamicMethod. dynamicMethod
 * returns builders, fresh instances, field metadata and one lazily created parser. The static
 * setter and clearer change a message's fields directly.
 */
package com.elralor.sdk;

public final class KeyValueMessage extends GeneratedLiteMessage {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final KeyValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * keyValue starts as ByteString2.EMPTY and version starts at 0.
     */
    private ByteString2 keyValue_ = ByteString2.EMPTY;
    private int version_;

    static {
        KeyValueMessage defaultInstance = new KeyValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(KeyValueMessage.class, defaultInstance);
    }

    public KeyValueMessage() {
    }

    public static KeyValueMessageBuilder newBuilder() {
        return (KeyValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueMessage parseFrom(ByteString2 byteString2, ExtensionRegistry extensionRegistry) throws ProtoParseException {
        return (KeyValueMessage) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, byteString2, extensionRegistry);
    }

    public static void setKeyValue(KeyValueMessage keyValueMessage, LiteralByteString bytes) {
        // getClass() throws NullPointerException for a null message before the field is touched.
        keyValueMessage.getClass();
        keyValueMessage.keyValue_ = bytes;
    }

    public static void clearVersion(KeyValueMessage keyValueMessage) {
        keyValueMessage.version_ = 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Any ordinal outside 0 to 6 throws UnsupportedOperationException. Ordinal 2 lists
        // version_ then keyValue_, matching field numbers 1 and 2.
        switch (MethodOrdinals.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueMessage();
            case 4:
                return new KeyValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and rechecked under the class lock, so concurrent first calls
                // still create only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage.class) {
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

    public final ByteString2 getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
