package com.elralor.sdk;

import androidx.datastore.preferences.PreferencesProto;

/**
 * One value of the preferences proto: one of a boolean, float, integer, long, string, string set,
 * double or bytes, told apart by valueCase, the number of the field set (1 to 8 in that order; 0
 * when none is). A getter of a field that is not set gives that field's default.
 */
public final class ValueProto implements LiteMessage {
    public static final int BOOLEAN = 1;
    public static final int FLOAT = 2;
    public static final int INTEGER = 3;
    public static final int LONG = 4;
    public static final int STRING = 5;
    public static final int STRING_SET = 6;
    public static final int DOUBLE = 7;
    public static final int BYTES = 8;

    private int valueCase;
    private Object value;

    public static LiteBuilder newBuilder() {
        return new LiteBuilder(new ValueProto());
    }

    public int getValueCase() {
        return valueCase;
    }

    public boolean getBoolean() {
        return valueCase == BOOLEAN && (Boolean) value;
    }

    public float getFloat() {
        return valueCase == FLOAT ? (Float) value : 0f;
    }

    public int getInt() {
        return valueCase == INTEGER ? (Integer) value : 0;
    }

    public long getLong() {
        return valueCase == LONG ? (Long) value : 0L;
    }

    public String getString() {
        return valueCase == STRING ? (String) value : "";
    }

    public StringSetProto getStringSet() {
        return valueCase == STRING_SET ? (StringSetProto) value : new StringSetProto();
    }

    public double getDouble() {
        return valueCase == DOUBLE ? (Double) value : 0d;
    }

    public ByteString2 getBytes() {
        return valueCase == BYTES ? (ByteString2) value : ByteString2.EMPTY;
    }

    private static void set(ValueProto proto, int valueCase, Object value) {
        if (value == null) {
            throw new NullPointerException("A preferences value can't be null.");
        }
        proto.valueCase = valueCase;
        proto.value = value;
    }

    public static void setBoolean(ValueProto proto, boolean value) {
        set(proto, BOOLEAN, value);
    }

    public static void setFloat(ValueProto proto, float value) {
        set(proto, FLOAT, value);
    }

    public static void setInt(ValueProto proto, int value) {
        set(proto, INTEGER, value);
    }

    public static void setLong(ValueProto proto, long value) {
        set(proto, LONG, value);
    }

    public static void setString(ValueProto proto, String value) {
        set(proto, STRING, value);
    }

    public static void setStringSet(ValueProto proto, StringSetProto value) {
        set(proto, STRING_SET, value);
    }

    public static void setDouble(ValueProto proto, double value) {
        set(proto, DOUBLE, value);
    }

    public static void setBytes(ValueProto proto, ByteString2 value) {
        set(proto, BYTES, value);
    }

    @Override
    public ValueProto copy() {
        ValueProto copy = new ValueProto();
        copy.valueCase = valueCase;
        copy.value = value instanceof StringSetProto ? ((StringSetProto) value).copy() : value;
        return copy;
    }

    /** The value as DataStore's preferences proto writes it. */
    public PreferencesProto.Value toMessage() {
        PreferencesProto.Value.Builder builder = PreferencesProto.Value.newBuilder();
        switch (valueCase) {
            case BOOLEAN:
                builder.setBoolean(getBoolean());
                break;
            case FLOAT:
                builder.setFloat(getFloat());
                break;
            case INTEGER:
                builder.setInteger(getInt());
                break;
            case LONG:
                builder.setLong(getLong());
                break;
            case STRING:
                builder.setString(getString());
                break;
            case STRING_SET:
                builder.setStringSet(PreferencesProto.StringSet.newBuilder().addAllStrings(getStringSet().getStringsList()));
                break;
            case DOUBLE:
                builder.setDouble(getDouble());
                break;
            case BYTES:
                ByteString2 bytes = getBytes();
                byte[] data = new byte[bytes.size()];
                bytes.copyTo(data.length, data);
                builder.setBytes(androidx.datastore.preferences.protobuf.ByteString.copyFrom(data));
                break;
            default:
                break;
        }
        return builder.build();
    }

    /** A value read from DataStore's preferences proto; one with no field set keeps case 0. */
    public static ValueProto fromMessage(PreferencesProto.Value message) {
        ValueProto proto = new ValueProto();
        switch (message.getValueCase().getNumber()) {
            case BOOLEAN:
                setBoolean(proto, message.getBoolean());
                break;
            case FLOAT:
                setFloat(proto, message.getFloat());
                break;
            case INTEGER:
                setInt(proto, message.getInteger());
                break;
            case LONG:
                setLong(proto, message.getLong());
                break;
            case STRING:
                setString(proto, message.getString());
                break;
            case STRING_SET:
                StringSetProto set = new StringSetProto();
                StringSetProto.addAllStrings(set, message.getStringSet().getStringsList());
                setStringSet(proto, set);
                break;
            case DOUBLE:
                setDouble(proto, message.getDouble());
                break;
            case BYTES:
                setBytes(proto, new LiteralByteString(message.getBytes().toByteArray()));
                break;
            default:
                break;
        }
        return proto;
    }
}
