/*
 * Keeps a calling app's package, uid, label and enabled flag as a lite message, recording in
 * bitField0_ which fields have been set. Static setters write one field and its presence bit on
 * the instance they are given, and the getters read the fields back. Builders and parsing both
 * start from the registered DEFAULT_INSTANCE. dynamicMethod answers the base class's requests by
 * ordinal: field layout, new instance, builder, default instance or shared parser.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message of a calling app: its package, uid, label and enabled flag.
 */
public final class ExportProto extends GeneratedLiteMessage {
    /**
     * Registered in the static block before any parseFrom or newBuilder call can use it.
     */
    private static final ExportProto DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser created in case 6 by one thread is seen fully built by the others.
     */
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 package, 2 uid, 4 label, 8 enabled; for example, setting only the package
     * and the label leaves 1 | 4 = 5.
     */
    private int bitField0_;
    private String callingPackage_ = "";
    private int callingUid_;
    private String label_ = "";
    private boolean enabled_;

    static {
        ExportProto defaultInstance = new ExportProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(ExportProto.class, defaultInstance);
    }

    public static ExportProto parseFrom(byte[] bytes) {
        return (ExportProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Writes straight into proto; ExportRecord calls builder.copyOnWrite() before each such
     * setter.
     */
    public static void setCallingPackage(ExportProto proto, String callingPackage) {
        proto.bitField0_ |= 1;
        proto.callingPackage_ = callingPackage;
    }

    public static void setCallingUid(ExportProto proto, int callingUid) {
        proto.bitField0_ |= 2;
        proto.callingUid_ = callingUid;
    }

    public static void setLabel(ExportProto proto, String label) {
        proto.bitField0_ |= 4;
        proto.label_ = label;
    }

    public static void setEnabled(ExportProto proto, boolean enabled) {
        proto.bitField0_ |= 8;
        proto.enabled_ = enabled;
    }

    public final String getCallingPackage() {
        return this.callingPackage_;
    }

    public final int getCallingUid() {
        return this.callingUid_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // The names are in the same order as the presence bits, with bitField0_ first.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "callingPackage_", "callingUid_", "label_", "enabled_"});
            case 3:
                return new ExportProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked: a lock-free read first, then a second read under the class
                // monitor, so only one parser is created and stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ExportProto.class) {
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
