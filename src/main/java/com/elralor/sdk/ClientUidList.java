/*
 * Message type with two repeated fields, uids and clientIds, each typed by ClientUidEntry. Both
 * fields start as the shared ObjectArrayList.EMPTY and are swapped for a mutable copy the first
 * time the static addAll helpers append to them. A default instance registered at class load backs
 * newBuilder, parseFrom and dynamicMethod. dynamicMethod hands out builders, fresh instances,
 * field metadata and one lazily created parser.
 */
package com.elralor.sdk;

public final class ClientUidList extends GeneratedLiteMessage {
    public static final int CLIENT_IDS_FIELD_NUMBER = 2;
    private static final ClientUidList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int UIDS_FIELD_NUMBER = 1;
    private GrowableList clientIds_;
    private GrowableList uids_;

    static {
        ClientUidList defaultInstance = new ClientUidList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(ClientUidList.class, defaultInstance);
    }

    public ClientUidList() {
        GrowableList emptyList = ObjectArrayList.EMPTY;
        this.uids_ = emptyList;
        this.clientIds_ = emptyList;
    }

    public static void addAllClientIds(ClientUidList clientUidList, GrowableList values) {
        // Appending straight into EMPTY or any other non-mutable list would change shared state,
        // so the list is first replaced by a mutable copy. Later calls append in place.
        GrowableList clientIds = clientUidList.clientIds_;
        if (!((AbstractList2) clientIds).mutable) {
            clientUidList.clientIds_ = GeneratedLiteMessage.mutableCopy(clientIds);
        }
        MessageLite.addAll(values, clientUidList.clientIds_);
    }

    public static void addAllUids(ClientUidList clientUidList, GrowableList values) {
        GrowableList uids = clientUidList.uids_;
        if (!((AbstractList2) uids).mutable) {
            clientUidList.uids_ = GeneratedLiteMessage.mutableCopy(uids);
        }
        MessageLite.addAll(values, clientUidList.uids_);
    }

    public static ClientUidListBuilder newBuilder() {
        return (ClientUidListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ClientUidList parseFrom(byte[] bytes) {
        return (ClientUidList) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Any ordinal outside 0 to 6 throws UnsupportedOperationException.
        switch (MethodOrdinals.ordinalOf(i)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // Field names are listed as uids_ then clientIds_, matching field numbers 1 and 2.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"uids_", ClientUidEntry.class, "clientIds_", ClientUidEntry.class});
            case 3:
                return new ClientUidList();
            case 4:
                return new ClientUidListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and rechecked inside the class lock, so concurrent first
                // calls still create only one DefaultMessageParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientUidList.class) {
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

    /**
     * Returns the held list itself, which stays EMPTY until an addAll call.
     */
    public final GrowableList getClientIdsList() {
        return this.clientIds_;
    }

    public final GrowableList getUidsList() {
        return this.uids_;
    }
}
