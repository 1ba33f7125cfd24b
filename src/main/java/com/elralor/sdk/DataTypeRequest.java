/*
 * Protocol-buffer lite message with two repeated fields, data types and data-origin filters.
 * GeneratedLiteMessage drives it through dynamicMethod, whose ordinal picks what to return:
 * initialization status, the message schema, a new instance, a builder, the shared default
 * instance or the lazily created parser. parseFrom decodes bytes against the default instance
 * created when the class loads.
 */
package com.elralor.sdk;

public final class DataTypeRequest extends GeneratedLiteMessage {
    public static final int DATA_TYPE_FIELD_NUMBER = 1;
    private GrowableList dataType_;
    public static final int DATA_ORIGIN_FILTERS_FIELD_NUMBER = 2;
    private GrowableList dataOriginFilters_;
    private static final DataTypeRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public DataTypeRequest() {
        // Both fields start out pointing at the one shared empty list instance.
        this.dataType_ = this.dataOriginFilters_ = ObjectArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MethodOrdinals.ordinalOf(method)) {
            case 0:
                return (byte) 1; // 始终返回成功
            case 1:
                return null;
            case 2:
                // Pairs each repeated field's name with the class of its elements.
                Object[] fields = new Object[]{"dataType_", DataTypeProto.class, "dataOriginFilters_", DataOriginProto.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new DataTypeRequest();
            case 4:
                return new RequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER; // 单例模式获取解析器
                // PARSER is volatile, and the second read inside the lock means only one thread
                // creates the parser when several find it null at the same time.
                if (parser == null) {
                    synchronized (DataTypeRequest.class) {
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

    public static DataTypeRequest parseFrom(byte[] data) {
        return (DataTypeRequest)GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    static { // 类初始化代码
        // Created once when the class loads and registered, so parseFrom and the default-instance
        // case share the same object.
        DEFAULT_INSTANCE = new DataTypeRequest();
        GeneratedLiteMessage.registerDefaultInstance(DataTypeRequest.class, DEFAULT_INSTANCE);
    }
}
