package com.elralor.sdk;

public final class ClientUidList extends ChannelOwner {
    public static final int CLIENT_IDS_FIELD_NUMBER = 2;
    private static final ClientUidList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int UIDS_FIELD_NUMBER = 1;
    private ProtoList clientIds_;
    private ProtoList uids_;

    static {
        ClientUidList defaultInstance = new ClientUidList();
        DEFAULT_INSTANCE = defaultInstance;
        ChannelOwner.registerDefaultInstance(ClientUidList.class, defaultInstance);
    }

    public ClientUidList() {
        ProtoList emptyList = ObjectArrayList.EMPTY;
        this.uids_ = emptyList;
        this.clientIds_ = emptyList;
    }

    public static void addAllClientIds(ClientUidList clientUidList, ProtoList values) {
        ProtoList clientIds = clientUidList.clientIds_;
        if (!((AbstractProtoList) clientIds).isMutable) {
            clientUidList.clientIds_ = ChannelOwner.mutableCopy(clientIds);
        }
        MessageLite.addAll(values, clientUidList.clientIds_);
    }

    public static void addAllUids(ClientUidList clientUidList, ProtoList values) {
        ProtoList uids = clientUidList.uids_;
        if (!((AbstractProtoList) uids).isMutable) {
            clientUidList.uids_ = ChannelOwner.mutableCopy(uids);
        }
        MessageLite.addAll(values, clientUidList.uids_);
    }

    public static ClientUidListBuilder newBuilder() {
        return (ClientUidListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ClientUidList parseFrom(byte[] bytes) {
        return (ClientUidList) ChannelOwner.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (StringUtils.ordinalOf(i)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"uids_", ClientUidEntry.class, "clientIds_", ClientUidEntry.class});
            case 3:
                return new ClientUidList();
            case 4:
                return new ClientUidListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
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

    public final ProtoList getClientIdsList() {
        return this.clientIds_;
    }

    public final ProtoList getUidsList() {
        return this.uids_;
    }
}
