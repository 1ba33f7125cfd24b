/*
 * Holds one string field, name, as a lite protocol message with a shared default instance that is
 * registered when the class loads. newBuilder and parseFrom both start from that default instance.
 * dynamicMethod answers the runtime's requests by ordinal: the initialization flag, message info
 * naming the name field, a new instance, a builder, the default instance, or a parser made lazily.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message that Permission carries.
 */
public final class PermissionProto extends GeneratedLiteMessage {
    private static final PermissionProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        PermissionProto defaultInstance = new PermissionProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(PermissionProto.class, defaultInstance);
    }

    /** The permission's name (field 1). */
    public String name = "";

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(PermissionProto message, String name) {
        // getClass() throws NullPointerException on a null name before the field is touched, so
        // name keeps a non-null value.
        name.getClass();
        message.name = name;
    }

    public static PermissionProto parseFrom(byte[] bytes) {
        return (PermissionProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"name"});
            case 3:
                return new PermissionProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it, so racing threads create and store at most one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PermissionProto.class) {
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
