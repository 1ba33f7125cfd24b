package com.elralor.sdk;

/**
 * A record access control point response of a glucose meter: its op code (5 the number of stored
 * records, whose count is the operand; 6 a response code), and for a response code the op code it
 * answers and the response value.
 */
public final class TrackFormat {
    public int opCode;
    public Object operand;
    public int requestOpCode;
    public int responseValue;
}
