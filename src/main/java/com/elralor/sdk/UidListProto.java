/*
 * A protobuf-lite style message with one repeated field of data point uids. The static block
 * builds and registers the default instance, from which newBuilder and parseFrom start.
 * addAllDataPointUid appends to a message's list, and dynamicMethod answers the runtime's numbered
 * requests.
 */
package com.elralor.sdk;

/**
 * The Health Connect client's message of the uids of data points.
 */
public final class UidListProto extends GeneratedLiteMessage {
    private static final UidListProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts as the shared EMPTY list; addAllDataPointUid replaces it with a mutable copy before
     * its first append.
     */
    private GrowableList dataPointUid_ = ObjectArrayList.EMPTY;

    static {
        UidListProto defaultInstance = new UidListProto();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration is by class, so the runtime can find this instance when it parses or builds
        // by type.
        GeneratedLiteMessage.registerDefaultInstance(UidListProto.class, defaultInstance);
    }

    public static UidListProto parseFrom(byte[] bytes) {
        return (UidListProto) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAllDataPointUid(UidListProto proto, Iterable values) {
        GrowableList uids = proto.dataPointUid_;
        // An immutable list, such as the initial EMPTY one, is replaced by a mutable copy.
        // Appending then goes to the copy.
        if (!((AbstractList2) uids).mutable) {
            proto.dataPointUid_ = GeneratedLiteMessage.mutableCopy(uids);
        }
        MessageLite.addAll(values, proto.dataPointUid_);
    }

    public final GrowableList getDataPointUidList() {
        return this.dataPointUid_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Each ordinal gets a fixed answer: the initialized flag (1, so the message always counts
        // as initialized), null for ordinal 1, the field schema, a fresh message, a builder, the
        // default instance, or the parser. Any other ordinal throws.
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"dataPointUid_"});
            case 3:
                return new UidListProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates one parser lazily, even
                // when calls arrive concurrently.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (UidListProto.class) {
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
