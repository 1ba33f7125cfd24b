/*
 * Generated lite messages are read and written here by reflection over the field names in their
 * schema info's object table, not by per-field code. parseFrom asks the default instance for a
 * fresh instance and the table, merges the bytes into it with mergeFrom, then freezes its lists
 * with makeImmutable. Nested messages and list elements are parsed the same way from their own
 * default instances, found in a class-keyed registry that each message's static initializer fills.
 * writeTo walks the same table in the same order, so field numbers for reading and writing both
 * come from the table order. The varint reader and field skipper share a byte array and an index
 * held in a one-element array, which each step advances.
 */
package com.elralor.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite protocol messages. Each message answers dynamicMethod with one of the
 * method ids below (its memoized initialized flag, its schema info, a new instance, a builder, its
 * default instance, its parser); the ids are the methods' ordinals plus one, turned back with
 * MethodOrdinals.ordinalOf.
 *
 * Parsing reads the wire format against the schema info's object table: its field names, in field
 * number order (1, 2, ...), a "bitField" name standing for the presence bits, and a message class
 * after a list field naming that list's element type; a message-typed field holds one message.
 */
public abstract class GeneratedLiteMessage extends MessageDefault implements MessageLite {
    /**
     * Because each id is an ordinal plus one, dynamicMethod switches on ordinalOf(id):
     * GET_MEMOIZED_IS_INITIALIZED arrives as case 0 and GET_PARSER as case 6.
     */
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    /**
     * Maps a class to its default instance; registerDefaultInstance fills it, and a later put for
     * the same class replaces the earlier one.
     */
    private static final ConcurrentHashMap<Class, GeneratedLiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method);

    public static void registerDefaultInstance(Class type, GeneratedLiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /**
     * The registered default instance of type, loading the class first when it has not run its
     * static initializer yet.
     */
    public static GeneratedLiteMessage defaultInstanceOf(Class type) {
        GeneratedLiteMessage instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            try {
                // The Class object already exists, so forName only forces its static initializer,
                // which is where registration happens. If the class registers nothing, the second
                // lookup still gives null.
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULT_INSTANCES.get(type);
        }
        return instance;
    }

    /**
     * A mutable copy of list with room to grow: twice its size, or 10 for an empty list.
     */
    public static GrowableList mutableCopy(GrowableList list) {
        int size = list.size();
        // For example, a list of 3 gives a copy with room for 6, and an empty list gives room for
        // 10.
        return list.withCapacity(size == 0 ? 10 : size * 2);
    }

    public final MessageBuilder createBuilder() {
        return (MessageBuilder) dynamicMethod(NEW_BUILDER);
    }

    public final MessageBuilder newBuilderForType() {
        return (MessageBuilder) dynamicMethod(NEW_BUILDER);
    }

    public static GeneratedLiteMessage parseFrom(GeneratedLiteMessage defaultInstance, ByteString2 bytes, ExtensionRegistry extensionRegistry) throws ProtoParseException {
        byte[] array = new byte[bytes.size()];
        // Copies every byte of the ByteString2 into a plain array, then parses that array like the
        // overload below.
        bytes.copyTo(array.length, array);
        return parseFrom(defaultInstance, array);
    }

    public static GeneratedLiteMessage parseFrom(GeneratedLiteMessage defaultInstance, byte[] bytes) {
        // Parsing goes into a new instance, so the default instance itself is never filled. Lists
        // are frozen only after the whole merge, once they hold every element.
        GeneratedLiteMessage message = (GeneratedLiteMessage) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE);
        RawMessageInfo info = (RawMessageInfo) defaultInstance.dynamicMethod(BUILD_MESSAGE_INFO);
        message.mergeFrom(info.getObjects(), bytes, 0, bytes.length);
        message.makeImmutable();
        return message;
    }

    /**
     * The size of the message's wire form; the given schema measures it when there is one.
     */
    public int getSerializedSize(MessageSchema schema) {
        // Without a schema, the size is found by writing the whole message to a buffer and
        // counting the bytes. writeTo uses this path for nested messages, so each nested level is
        // written once to measure it and again for output.
        if (schema != null) {
            return schema.getSerializedSize(this);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeTo(new CodedWriter(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.size();
    }

    /** The message's bytes (protobuf's toByteArray). */
    public final byte[] toBytes() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            writeTo(new CodedWriter(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Writes the fields that differ from their defaults (and every list element), in field number
     * order, as the schema info's object table lists them.
     */
    @Override
    public void writeTo(CodedWriter output) throws IOException {
        Object[] objects = ((RawMessageInfo) dynamicMethod(BUILD_MESSAGE_INFO)).getObjects();
        // Only field names advance number. bitField names and Class entries do not, so the third
        // field name is field 3 even when a class entry comes before it.
        int number = 0;
        try {
            for (Object entry : objects) {
                if (entry instanceof Class || ((String) entry).startsWith("bitField")) {
                    continue;
                }
                number++;
                Field field = getClass().getDeclaredField((String) entry);
                field.setAccessible(true);
                Object value = field.get(this);
                // Wire type 0 is a varint. A zero value writes nothing, so default fields take no
                // bytes. For example, field 2 holding 5 becomes tag byte 0x10, then 0x05.
                if (value instanceof Integer || value instanceof Long) {
                    long n = ((Number) value).longValue();
                    if (n != 0) {
                        output.writeTag(number, 0);
                        output.writeUInt64NoTag(n);
                    }
                } else if (value instanceof Boolean) {
                    // A true value is written as the single byte 1, and false is left out.
                    if ((Boolean) value) {
                        output.writeTag(number, 0);
                        output.writeRawByte((byte) 1);
                    }
                } else if (value instanceof String) {
                    if (!((String) value).isEmpty()) {
                        // Wire type 2 is length-delimited, and an empty string or empty byte
                        // string is left out.
                        output.writeTag(number, 2);
                        output.writeStringNoTag((String) value);
                    }
                } else if (value instanceof ByteString2) {
                    if (((ByteString2) value).size() != 0) {
                        output.writeTag(number, 2);
                        output.writeBytesNoTag((ByteString2) value);
                    }
                } else if (value instanceof GeneratedLiteMessage) {
                    GeneratedLiteMessage message = (GeneratedLiteMessage) value;
                    // A nested message is written whenever it is set, even when it is empty, as a
                    // length prefix followed by its own fields.
                    output.writeTag(number, 2);
                    output.writeUInt32NoTag(message.getSerializedSize(null));
                    message.writeTo(output);
                } else if (value instanceof List) {
                    // Each element gets its own tag and length prefix. Elements that are not
                    // messages are written as strings.
                    for (Object element : (List) value) {
                        output.writeTag(number, 2);
                        if (element instanceof GeneratedLiteMessage) {
                            GeneratedLiteMessage message = (GeneratedLiteMessage) element;
                            output.writeUInt32NoTag(message.getSerializedSize(null));
                            message.writeTo(output);
                        } else {
                            output.writeStringNoTag((String) element);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A table name with no matching declared field ends up here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Freezes the message's list fields.
     */
    public void makeImmutable() {
        // Walks from the concrete class up to GeneratedLiteMessage, not including it, so list
        // fields declared in intermediate classes are frozen too. Only non-static fields whose
        // lists are AbstractList2 get their mutable flag cleared.
        for (Class type = getClass(); type != GeneratedLiteMessage.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (GrowableList.class.isAssignableFrom(field.getType()) && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        Object list = field.get(this);
                        if (list instanceof AbstractList2) {
                            ((AbstractList2) list).mutable = false;
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private void mergeFrom(Object[] objects, byte[] bytes, int offset, int limit) {
        // fields holds the field names in table order, so field number n is at index n-1.
        // elementTypes runs parallel to it: a Class entry replaces the null of the list field just
        // before it. If there is more than one bitField name, the last one is kept.
        List<Field> fields = new ArrayList<>();
        List<Class> elementTypes = new ArrayList<>();
        Field bits = null;
        try {
            for (Object entry : objects) {
                if (entry instanceof Class) {
                    elementTypes.set(elementTypes.size() - 1, (Class) entry);
                    continue;
                }
                Field field = getClass().getDeclaredField((String) entry);
                field.setAccessible(true);
                if (((String) entry).startsWith("bitField")) {
                    bits = field;
                } else {
                    fields.add(field);
                    elementTypes.add(null);
                }
            }
            // The index sits in an array so that readVarint and skipField can advance it for the
            // caller.
            int[] position = {offset};
            while (position[0] < limit) {
                long tag = readVarint(bytes, position);
                // The low three bits are the wire type and the rest is the field number. For
                // example, tag 0x1A (26) is field 3 with wire type 2.
                int number = (int) (tag >>> 3);
                int wireType = (int) (tag & 7);
                // Field 0 and numbers beyond the table are skipped, so unknown fields are read
                // past and dropped.
                if (number < 1 || number > fields.size()) {
                    skipField(bytes, position, wireType);
                    continue;
                }
                Field field = fields.get(number - 1);
                Class type = field.getType();
                // A varint goes into an int (keeping its low 32 bits), a long, or a boolean (any
                // value other than 0 is true). For any other field type the value is read but not
                // stored, and no presence bit is set.
                if (wireType == 0) {
                    long value = readVarint(bytes, position);
                    if (type == int.class) {
                        field.setInt(this, (int) value);
                    } else if (type == long.class) {
                        field.setLong(this, value);
                    } else if (type == boolean.class) {
                        field.setBoolean(this, value != 0);
                    } else {
                        continue;
                    }
                } else if (wireType == 2) {
                    int length = (int) readVarint(bytes, position);
                    int start = position[0];
                    // The length is checked against the limit of the current (sub)message, not the
                    // whole array. The index moves past the field before decoding, so the bytes
                    // are consumed whatever the field's type.
                    if (length < 0 || start + length > limit) {
                        throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
                    }
                    position[0] = start + length;
                    if (type == String.class) {
                        field.set(this, new String(bytes, start, length, StandardCharsets.UTF_8));
                    } else if (ByteString2.class.isAssignableFrom(type)) {
                        // A copy, so the parsed message does not share the input array.
                        byte[] copy = new byte[length];
                        System.arraycopy(bytes, start, copy, 0, length);
                        field.set(this, new LiteralByteString(copy));
                    } else if (GrowableList.class.isAssignableFrom(type)) {
                        GrowableList list = (GrowableList) field.get(this);
                        // A frozen list is swapped for a mutableCopy before adding, so a list made
                        // immutable earlier is never changed in place.
                        if (!((AbstractList2) list).mutable) {
                            list = mutableCopy(list);
                            field.set(this, list);
                        }
                        Class elementType = elementTypes.get(number - 1);
                        // A list field with no Class entry after it holds string elements.
                        if (elementType == null) {
                            list.add(new String(bytes, start, length, StandardCharsets.UTF_8));
                        } else {
                            // Each element is parsed from bytes start to start+length against its
                            // own table, the same way the outer message is parsed.
                            GeneratedLiteMessage element = (GeneratedLiteMessage) defaultInstanceOf(elementType).dynamicMethod(NEW_MUTABLE_INSTANCE);
                            RawMessageInfo info = (RawMessageInfo) element.dynamicMethod(BUILD_MESSAGE_INFO);
                            element.mergeFrom(info.getObjects(), bytes, start, start + length);
                            element.makeImmutable();
                            list.add(element);
                        }
                        // Lists take no presence bit.
                        continue;
                    } else if (GeneratedLiteMessage.class.isAssignableFrom(type)) {
                        // A message field that appears twice keeps only the later message; the two
                        // are not merged.
                        GeneratedLiteMessage element = (GeneratedLiteMessage) defaultInstanceOf(type).dynamicMethod(NEW_MUTABLE_INSTANCE);
                        RawMessageInfo info = (RawMessageInfo) element.dynamicMethod(BUILD_MESSAGE_INFO);
                        element.mergeFrom(info.getObjects(), bytes, start, start + length);
                        element.makeImmutable();
                        field.set(this, element);
                    } else {
                        continue;
                    }
                } else {
                    skipField(bytes, position, wireType);
                    continue;
                }
                if (bits != null) {
                    // Field n sets bit n-1. For example, field 3 ORs in 1 << 2 = 4.
                    bits.setInt(this, bits.getInt(this) | (1 << (number - 1)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Seven bits per byte, lowest group first, with the high bit meaning another byte follows. For
     * example, 0xAC 0x02 gives 0x2C + (0x02 << 7) = 300. Shifts 0 through 63 allow at most ten
     * bytes. The end check is against the whole array, not the field's limit.
     */
    private static long readVarint(byte[] bytes, int[] position) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = bytes[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    private static void skipField(byte[] bytes, int[] position, int wireType) {
        // Wire types 1 and 5 are fixed at 8 and 4 bytes, and type 2 skips its length prefix plus
        // that many bytes. Group types 3 and 4, and types 6 and 7, throw.
        switch (wireType) {
            case 0:
                readVarint(bytes, position);
                break;
            case 1:
                position[0] += 8;
                break;
            case 2:
                int length = (int) readVarint(bytes, position);
                position[0] += length;
                break;
            case 5:
                position[0] += 4;
                break;
            default:
                throw new ProtoParseException("Protocol message tag had invalid wire type.");
        }
    }
}
