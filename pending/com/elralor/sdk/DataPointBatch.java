package com.elralor.sdk;

public final class DataPointBatch extends ChannelOwner {
    private static final DataPointBatch DEFAULT_INSTANCE;
    public static final int DATA_POINT_FIELD_NUMBER = 1;
    private static volatile MessageParser2 PARSER;
    private MessageList dataPoint_ = E80.d;

    @Override
    public final Object dynamicMethod(int method )
    {
        int methodIndex = MethodOrdinals.ordinalOf(method);
        MessageParser2 parser = null;
        switch ( methodIndex ) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = new Object[]{"dataPoint_", DataPointEntry.class};
                String str = "";

                return new MessageInfoData(DEFAULT_INSTANCE, str, objects);
            }
            case 3:
                return new DataPointBatch();
            case 4:
                return new DataPointBatchBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
            if (parser == null) {
                Class lock = DataPointBatch.class;
                synchronized (lock) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultParser2();
                        PARSER = parser;
                    }
                }
            }

            return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static DataPointBatchBuilder newBuilder() {
        return (DataPointBatchBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    static {
        DataPointBatch instance = new DataPointBatch();
        DEFAULT_INSTANCE = instance;
        ChannelOwner.registerDefaultInstance(DataPointBatch.class, instance);
    }

    public static void addAllDataPoint(DataPointBatch batch, Iterable values) {
        MessageList list = batch.dataPoint_;
        if (!((AbstractList2) list).mutable) {
            batch.dataPoint_ = ChannelOwner.mutableCopy(list);
        }

        m0.a(values, batch.dataPoint_);
    }

    public static DataPointBatch parseFrom(byte[] bytes) {
        return (DataPointBatch)
                ChannelOwner.parseFromBytes(DEFAULT_INSTANCE, bytes);
    }

    public final MessageList getDataPointList() {
        return this.dataPoint_;
    }
}
