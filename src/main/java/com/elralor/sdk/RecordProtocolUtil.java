/*
 * Gathers stateless static helpers for a stored-record protocol: turning command numbers into wire
 * bytes and readable names, plus small shortcuts for building strings, copying map entries,
 * indexing lists and checking arguments.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public abstract class RecordProtocolUtil {
    
    /**
     * Maps command numbers 1 to 8 onto bytes, skipping the values 3 and 7 to 15, so 4 gives 4 and
     * 7 gives 16; any other number reaches throw null, which raises NullPointerException.
     */
    public static byte toMessageCode(int msgCode) {
        switch (msgCode) {
            case 1:
                return (byte) 0;
            case 2:
                return (byte) 1;
            case 3:
                return (byte) 2;
            case 4:
                return (byte) 4;
            case 5:
                return (byte) 5;
            case 6:
                return (byte) 6;
            case 7:
                return (byte) 16;
            case 8:
                return (byte) 17;
            default:
                throw null;
        }
    }

    /**
     * Counts back from the end, so offset 1 returns the last element, while offset 0 falls past
     * the end and throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * The copy into dest happens before the read, so if dest is map and destKey equals getKey, the
     * copied value is what comes back.
     */
    public static Object putAndGet(HashMap map, String sourceKey, HashMap dest, String destKey, String getKey) {
        dest.put(destKey, map.get(sourceKey));
        return map.get(getKey);
    }


    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntBetween(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLongBetween(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }


    /**
     * Appends into the caller's builder, which keeps the added text after the call.
     */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilder3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Both ints are boxed to Integer, and if key1 equals key2 then value2 overwrites value.
     */
    public static void putInts(int value, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value);
        map.put(key2, value2);
    }

    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
    

    /**
     * Parses each string only to check it; the first malformed one throws IllegalArgumentException
     * and the later ones go unchecked.
     */
    public static void validateUuids(String a, String b, String c, String d, String e) {
        UUID.fromString(a);
        UUID.fromString(b);
        UUID.fromString(c);
        UUID.fromString(d);
        UUID.fromString(e);
    }

    /**
     * Shares its numbering with toMessageCode, so 7 is named here and encoded there as 16; unknown
     * numbers give the four-letter string "null", not a null reference.
     */
    public static String getRecordCommandName(int opCode) {
        switch (opCode) {
            case 1:
                return "Reserved";
            case 2:
                return "ReportStoredRecords";
            case 3:
                return "DeleteStoredRecords";
            case 4:
                return "ReportNumberOfStoredRecords";
            case 5:
                return "NumberOfStoredRecordsResponse";
            case 6:
                return "ResponseCode";
            case 7:
                return "ReportSequenceNumberOfLatestRecord";
            case 8:
                return "SequenceNumberOfLatestRecordResponse";
            default:
                return "null";
        }
    }
}
