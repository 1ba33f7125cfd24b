/*
 * Holds an error code and an optional detail as a lite protobuf message. bitField0_ records which
 * fields were set (bit 1 code, bit 2 detail), and the static setters keep it up to date.
 * dynamicMethod answers the runtime's generic requests for this type from the one registered
 * default instance.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's error message: an error code and an optional detail.
 */
public final class SessionProto extends GeneratedLiteMessage {
    private static final SessionProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int code_;
    private String detail_ = "";

    static {
        // The default instance is built and registered when the class loads, so it exists before
        // parseFrom, newBuilder or dynamicMethod use it.
        SessionProto defaultInstance = new SessionProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(SessionProto.class, defaultInstance);
    }

    public static SessionProto parseFrom(byte[] bytes) {
        return (SessionProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCode(SessionProto proto, int code) {
        // Raises presence bit 1 along with the value; no getter here reads that bit.
        proto.bitField0_ |= 1;
        proto.code_ = code;
    }

    public static void setDetail(SessionProto proto, String detail) {
        // Raising bit 2 is what lets hasDetail tell a detail set here from the field's initial
        // value.
        proto.bitField0_ |= 2;
        proto.detail_ = detail;
    }

    public final int getCode() {
        return this.code_;
    }

    public final boolean hasDetail() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getDetail() {
        return this.detail_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // 0 returns the constant byte 1, 1 returns null, 2 the field layout in declaration order,
        // 3 a new empty message, 4 a builder over the default instance, 5 the default instance and
        // 6 the shared parser. Any other selector throws.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "code_", "detail_"});
            case 3:
                return new SessionProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionProto.class) {
                        // Reading PARSER again under the class lock means racing threads create
                        // only one parser. Because the field is volatile, the others see it.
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
