package com.elralor.sdk;

/**
 * A record access control point command the OHQ stores write: its bytes are the arguments in the
 * order the callers give them (op code, operator, then the filter type and a 16-bit little-endian
 * operand when an operand is given).
 */
public final class ByteCommand {
    public final int opCode;
    public final int operator;
    public final int filterType;
    public final Integer operand;

    public ByteCommand(int opCode, int operator, int filterType, Integer operand) {
        this.opCode = opCode;
        this.operator = operator;
        this.filterType = filterType;
        this.operand = operand;
    }

    public final byte[] build() {
        if (operand == null) {
            return new byte[]{(byte) opCode, (byte) operator};
        }
        return new byte[]{(byte) opCode, (byte) operator, (byte) filterType, (byte) (operand & 0xFF), (byte) ((operand >> 8) & 0xFF)};
    }
}
