/*
 * A lite protocol-buffer-style message with one repeated dataPoint_ field of DataPointEntry
 * values. All its generic operations run through dynamicMethod, keyed by a method ordinal. One
 * default instance, made and registered when the class loads, is the template for builders,
 * parsing and schema information. The field starts as the shared empty list, and addAllDataPoint
 * swaps in a mutable copy before it appends anything.
 */
package com.elralor.sdk;

public final class DataPointBatch extends GeneratedLiteMessage {
    private static final DataPointBatch DEFAULT_INSTANCE;
    public static final int DATA_POINT_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER;
    private GrowableList dataPoint_ = ObjectArrayList.EMPTY;

    @Override
    public final Object dynamicMethod(int method )
    {
        // The incoming int is mapped to an ordinal. Ordinals 0 to 6 are handled and any other
        // ordinal throws UnsupportedOperationException.
        int methodIndex = MethodOrdinals.ordinalOf(method);
        MessageParser parser = null;
        switch ( methodIndex ) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // Names the field and its element class for the schema info built from the default
                // instance.
                Object[] objects = new Object[]{"dataPoint_", DataPointEntry.class};
                String str = "";

                return new RawMessageInfo(DEFAULT_INSTANCE, str, objects);
            }
            case 3:
                return new DataPointBatch();
            case 4:
                return new DataPointBatchBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking. PARSER is volatile, so a value already set is returned
                // without locking. The second read under the class lock means racing threads still
                // create only one parser.
                parser = PARSER;
            if (parser == null) {
                Class lock = DataPointBatch.class;
                synchronized (lock) {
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

    public static DataPointBatchBuilder newBuilder() {
        // Builders start from the default instance, so each one begins with an empty dataPoint
        // list.
        return (DataPointBatchBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    static {
        DataPointBatch instance = new DataPointBatch();
        DEFAULT_INSTANCE = instance;
        GeneratedLiteMessage.registerDefaultInstance(DataPointBatch.class, instance);
    }

    public static void addAllDataPoint(DataPointBatch batch, Iterable values) {
        GrowableList list = batch.dataPoint_;
        // An immutable list, such as the initial shared empty one, is replaced by a mutable copy
        // before appending. A list that is already mutable is appended to in place.
        if (!((AbstractList2) list).mutable) {
            batch.dataPoint_ = GeneratedLiteMessage.mutableCopy(list);
        }

        MessageLite.addAll(values, batch.dataPoint_);
    }

    public static DataPointBatch parseFrom(byte[] bytes) {
        return (DataPointBatch)
                GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public final GrowableList getDataPointList() {
        return this.dataPoint_;
    }
}
