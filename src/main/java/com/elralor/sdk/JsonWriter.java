/*
 * One class serving several writers, chosen by constructor. buffer is a TaggedHolder char buffer
 * for the JSON value methods, a StringBuilder for write, a SparseBooleanArray for add and build,
 * or a DirectionAlgorithm for isRtlText. Each method casts buffer to the type it expects, so
 * calling one that does not match the constructor used throws ClassCastException. sealed is shared
 * in the same way: it marks the first write, the default direction, or a finished key set.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.internal.StringOpsKt;

import android.util.SparseBooleanArray;

public class JsonWriter implements MessageWriter {
    public Object buffer;
    public boolean sealed;

    public void reopen() {
        this.sealed = false;
    }

    public void writeChar(char value) {
        var buffer = (TaggedHolder) this.buffer;
        buffer.ensureCapacity(buffer.position, 1);
        ((char[]) buffer.payload)[buffer.position++] = value;
    }

    /**
     * Numbers are written as unquoted decimal text with their sign kept; byte -5 becomes -5.
     */
    public void writeByte(byte value) {
        ((TaggedHolder) this.buffer).append(String.valueOf((long) value));
    }

    public void writeShort(short value) {
        ((TaggedHolder) this.buffer).append(String.valueOf((long) value));
    }

    public void writeInt(int value) {
        ((TaggedHolder) this.buffer).append(String.valueOf((long) value));
    }

    public void writeLong(long value) {
        ((TaggedHolder) this.buffer).append(String.valueOf(value));
    }

    public void doNothing() {
    }

    public void noOp() {
    }

    /**
     * Fast path: one opening quote plus the whole value are copied in one step, then scanned. If
     * no character has an escape marker, the closing quote goes right after the value and position
     * moves past it.
     */
    public void writeString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        var buffer = (TaggedHolder) this.buffer;
        int position = buffer.position;

        int quoteCount = value.length() + 2;
        buffer.ensureCapacity(position, quoteCount);
        var payload = (char[]) buffer.payload;

        int length = buffer.position;
        payload[length] = '"';

        int strLength = value.length();
        value.getChars(0, strLength, payload, length + 1);

        int strEnd = length + 1 + strLength;
        int i = length + 1;
        while (i < strEnd) {
            char c = payload[i];
            var escapeMarkers = StringOpsKt.getESCAPE_MARKERS();
            // Characters at or beyond the marker table's length never need escaping.
            if (c >= escapeMarkers.length || escapeMarkers[c] == 0) {
                i++;
            } else {
                // A character needs escaping: rewrite the rest of the value with escapes.
                int valueLength = value.length();
                // j starts at the first escaped character's index within value, so the clean
                // prefix already copied stays and only the rest is rewritten from value. For a
                // three-character value whose middle character needs escaping, j starts at 1.
                for (int j = i - (length + 1); j < valueLength; j++) {
                    buffer.ensureCapacity(i, 2);
                    char c2 = value.charAt(j);
                    var markers = StringOpsKt.getESCAPE_MARKERS();

                    if (c2 >= markers.length || markers[c2] == 0) {
                        var payload2 = (char[]) buffer.payload;
                        payload2[i] = c2;
                        i++;
                    } else {
                        var marker = markers[c2];
                        // A marker other than 1 is the character written after a backslash. Marker
                        // 1 means the whole replacement text comes from ESCAPE_STRINGS.
                        if (marker != 1) {
                            var payload3 = (char[]) buffer.payload;
                            payload3[i] = '\\';
                            payload3[i + 1] = (char) marker;
                            buffer.position = i + 2;
                            i = buffer.position;
                        } else {
                            String str = StringOpsKt.getESCAPE_STRINGS()[c2];
                            Intrinsics.checkNotNull(str);
                            buffer.ensureCapacity(i, str.length());
                            var payload4 = (char[]) buffer.payload;
                            str.getChars(0, str.length(), payload4, i);
                            buffer.position = str.length() + i;
                            i = buffer.position;
                        }
                    }
                }

                // Capacity is checked again because escapes may have grown the text past the first
                // reservation.
                buffer.ensureCapacity(i, 1);
                var payload5 = (char[]) buffer.payload;
                payload5[i] = '\"';
                buffer.position = i + 1;
                return;
            }
        }
        var payload6 = (char[]) buffer.payload;
        payload6[strEnd] = '\"';
        buffer.position = strEnd + 1;

    }

    public void writeRaw(String rawString) {
        Intrinsics.checkNotNullParameter(rawString, "");
        ((TaggedHolder) this.buffer).append(rawString);
    }

    /**
     * A true sealed marks the first entry: it is cleared and no separator is written, so indexes 3
     * then 5 produce "3, 5". After reopen, the next write adds a separator.
     */
    @Override
    public void write(MessageOutput descriptor, int index) {
        if (this.sealed) {
            this.sealed = false;
        } else {
            ((StringBuilder) this.buffer).append(", ");
        }
        ((StringBuilder) this.buffer).append(index);
    }

    public JsonWriter(Object obj) {
        this.buffer = obj;
        this.sealed = true;
    }

    public JsonWriter() {
        this.buffer = new SparseBooleanArray();
    }

    /**
     * Leaves buffer null and sealed false.
     */
    public JsonWriter(int i) {

    }

    /**
     * defaultIsRtl is kept in sealed and returned through isSealed when no strong direction is
     * found.
     */
    public JsonWriter(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        this.buffer = algorithm;
        this.sealed = defaultIsRtl;
    }

    public boolean isSealed() {
        return this.sealed;
    }

    /**
     * Rejects null text, a negative length or a length beyond the text. Scans the first length
     * characters and stops at the first strong one: LEFT_TO_RIGHT, LRE or LRO gives false, and
     * RIGHT_TO_LEFT, its Arabic form, RLE or RLO gives true. With no strong character, or a null
     * algorithm, the constructor's default is returned. The algorithm itself is only checked for
     * null.
     */
    public boolean isRtlText(CharSequence text, int length) {
        boolean handled = false;
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if (((DirectionAlgorithm) this.buffer) == null) {
            return isSealed();
        }
        // 0: right-to-left, 1: left-to-right, 2: still unknown
        int i = 2;
        int i2 = 0;
        while (i2 < length && i == 2) {
            byte directionality = Character.getDirectionality(text.charAt(i2));
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    i = 0;
                } else if (directionality != 14 && directionality != 15) {
                    switch (directionality) {
                        case 16:
                        case 17:
                            i = 0;
                            break;
                        default:
                            i = 2;
                            break;
                    }
                } else {
                    i = 1;
                }
            } else {
                i = 1;
            }
            i2++;
        }
        if (i != 0) {
            if (i != 1) {
                handled = isSealed();
            }
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Allowed only before build. A key added twice just stays true.
     */
    public void add(int i) {
        Preconditions.checkState(!this.sealed);
        ((SparseBooleanArray) this.buffer).append(i, true);
    }

    /**
     * Seals the builder, so any later add or build fails checkState. The no-arg constructor leaves
     * sealed false, so adds are allowed from the start.
     */
    public SparseBooleanKeys build() {
        Preconditions.checkState(!this.sealed);
        this.sealed = true;
        return new SparseBooleanKeys((SparseBooleanArray) this.buffer);
    }
}
