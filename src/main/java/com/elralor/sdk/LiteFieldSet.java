/*
 * Holds extension fields in a FieldMap and writes single field values in protocol buffer wire
 * format. makeImmutable freezes nested GeneratedLiteMessage values and wraps the map's overflow
 * maps as unmodifiable, guarded by flags so it runs only once. clone yields a fresh empty set when
 * the map holds no entries. writeField writes a tag and then chooses the payload encoding from the
 * WireFieldType ordinal. The static initializer builds one immutable empty instance when the class
 * loads.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class LiteFieldSet {
    public LiteFieldSet() {
      this.fields = FieldMap.newFieldMap();
    }

    /**
     * The int argument is ignored. The second makeImmutable call returns at once because the first
     * one set the immutable flag.
     */
    public LiteFieldSet(int ignored) {
      this.fields = FieldMap.newFieldMap();
      makeImmutable();
      makeImmutable();
    }

    @Override
    public final Object clone() {
        LiteFieldSet clone = new LiteFieldSet();
        FieldMap fields = this.fields;
        if (fields.entryList.size() <= 0) {
            Iterator iterator = fields.getOverflowEntries().iterator();
            if (!iterator.hasNext()) {
                return clone;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw new NullPointerException();
            }
            throw new ClassCastException();
        }
        Map.Entry entry = fields.getArrayEntryAt(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    public final void makeImmutable() {
      // The flag makes repeated calls no-ops.
      if (immutable) {
        return;
      }
      FieldMap fields = this.fields;
      int size = fields.entryList.size();
      // Only array-backed entries are visited for nested messages; overflow entries are not.
      for (int i = 0; i < size; i++) {
        Map.Entry entry = fields.getArrayEntryAt(i);
        if (entry.getValue() instanceof GeneratedLiteMessage) {
          ((GeneratedLiteMessage) entry.getValue()).makeImmutable();
        }
      }
      // any stored key fails the descriptor cast
      if (!fields.immutable) {
        if (fields.entryList.size() > 0) {
          throw new ClassCastException();
        }
        Iterator iterator = fields.getOverflowEntries().iterator();
        if (iterator.hasNext()) {
          throw new ClassCastException();
        }
      }
      // The overflow maps become unmodifiable views, or the shared empty map when empty, and
      // fields.immutable ensures this wrapping happens only once.
      if (!fields.immutable) {
        fields.overflowEntries = fields.overflowEntries.isEmpty()
                ? Collections.emptyMap() : Collections.unmodifiableMap(fields.overflowEntries);
        fields.overflowEntriesDescending = fields.overflowEntriesDescending.isEmpty()
                ? Collections.emptyMap() : Collections.unmodifiableMap(fields.overflowEntriesDescending);
        fields.immutable = true;
      }
      immutable = true;
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof LiteFieldSet)) {
        return false;
      }

      final LiteFieldSet other = (LiteFieldSet) o;
      // Equality and hashCode both delegate to the FieldMap, which keeps them consistent.
      return fields.equals(other.fields);
    }

    @Override
    public int hashCode() {
      return fields.hashCode();
    }

    public static final int UNSET;

  static {
    UNSET = 0;
    // The instance is discarded; constructing it only runs the immutable-setup path at class load.
    new LiteFieldSet(0);
  }

  public final FieldMap fields;
  public boolean immutable;

  public static void writeField(CodedWriter output, WireFieldType type, int number, Object value)
          throws IOException {
    // A group is framed by a start tag of wire type 3 and an end tag of wire type 4, both carrying
    // the same field number, with the message body in between.
    if (type == WireFieldType.GROUP) {
      MessageLite msg = (MessageLite) value;
      output.writeTag(number, 3);
      msg.writeTo(output);
      output.writeTag(number, 4);
    } else {
      // The tag's wire type comes from the type, and the case labels rely on the enum's
      // declaration order, so reordering WireFieldType changes the encoding.
      output.writeTag(number, type.wireType);
      switch (type.ordinal()) {
        case 0:
          // Doubles are written as their raw 64-bit pattern in fixed width; floats below use the
          // raw 32-bit pattern.
          output.writeFixed64NoTag(Double.doubleToRawLongBits((Double) value));
          break;
        case 1:
          output.writeFixed32NoTag(Float.floatToRawIntBits((Float) value));
          break;
        case 2:
          // Ordinals 2 and 3 share the same unsigned 64-bit varint encoding.
          output.writeUInt64NoTag((Long) value);
          break;
        case 3:
          output.writeUInt64NoTag((Long) value);
          break;
        case 4:
          output.writeInt32NoTag((Integer) value);
          break;
        case 5:
          output.writeFixed64NoTag((Long) value);
          break;
        case 6:
          output.writeFixed32NoTag((Integer) value);
          break;
        case 7:
          // A boolean takes one byte: 1 for true and 0 for false.
          output.writeRawByte((byte) ((Boolean) value ? 1 : 0));
          break;
        case 8:
          // A ByteString2 value is written as bytes; any other value must be a String.
          if (value instanceof ByteString2) {
            output.writeBytesNoTag((ByteString2) value);
          } else {
            output.writeStringNoTag((String) value);
          }
          break;
        case 9:
          ((MessageLite) value).writeTo(output);
          break;
        case 10:
          {
            MessageLite msg1 = (MessageLite) value;
            // Ordinal 10 writes the serialized size as a varint and then the body, so a reader can
            // skip the field by its length.
            output.writeUInt32NoTag(((GeneratedLiteMessage) msg1).getSerializedSize(null));
            msg1.writeTo(output);
            break;
          }
        case 11:
          {
            if (value instanceof ByteString2) {
              output.writeBytesNoTag((ByteString2) value);
            } else {
              // A plain byte array is length-prefixed: a 3-byte array writes the varint 3 followed
              // by those 3 bytes.
              byte[] msgBytes = (byte[]) value;
              int length = msgBytes.length;
              output.writeUInt32NoTag(length);
              output.writeRawBytes(msgBytes, 0, length);
            }
            break;
          }
        case 12:
          output.writeUInt32NoTag((Integer) value);
          break;
        case 13:
          // An enum is written by the number of its EnumValue, or taken directly when it is a
          // plain Integer.
          if (value instanceof EnumValue) {
            output.writeInt32NoTag(((EnumValue) value).number);
          } else {
            output.writeInt32NoTag((Integer) value);
          }
          break;
        case 14:
          output.writeFixed32NoTag((Integer) value);
          break;
        case 15:
          output.writeFixed64NoTag((Long) value);
          break;
        case 16:
          {
            int num = (Integer) value;
            // ZigZag mapping keeps small negatives short: -1 gives (-2)^(-1) = 1, 1 gives 2 and -2
            // gives 3.
            output.writeUInt32NoTag((num << 1) ^ (num >> 31));
            break;
          }
        case 17:
          {
            long num = (Long) value;
            // The 64-bit ZigZag works the same way: -3 gives (-6)^(-1) = 5.
            output.writeUInt64NoTag((num << 1) ^ (num >> 63));
            break;
          }
        // Any other ordinal leaves the tag written with no payload after it.
        default:
          break;
      }
    }
  }
}
