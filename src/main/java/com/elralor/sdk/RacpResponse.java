package com.elralor.sdk;

import java.util.Arrays;

/**
 * A glucose record access control point indication: op code (byte 0), operator (byte 1), then the
 * operand. A number-of-stored-records response (op code 5) carries the count as an unsigned
 * 16-bit little-endian operand; a response code (op code 6) carries the request op code (byte 2)
 * and the response value (byte 3).
 */
public final class RacpResponse {
    public int opCode;
    public int operator;
    /** The record count of an op code 5 response; null otherwise. */
    public Integer operand;
    public int requestOpCode = -1;
    public int responseValue = -1;

    /**
     * Returns null for null data, data shorter than 2 bytes, or an op code 5 or 6 response too
     * short for its operand.
     */
    public static RacpResponse parse(byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        RacpResponse response = new RacpResponse();
        response.opCode = ByteUtil.byteToUint(data[0]);
        response.operator = ByteUtil.byteToUint(data[1]);
        if (response.opCode == 5) {
            if (data.length < 4) {
                return null;
            }
            response.operand = ByteUtil.bytesToUint(2, Arrays.copyOfRange(data, 2, 4));
        } else if (response.opCode == 6) {
            if (data.length < 4) {
                return null;
            }
            response.requestOpCode = ByteUtil.byteToUint(data[2]);
            response.responseValue = ByteUtil.byteToUint(data[3]);
        }
        return response;
    }
}
