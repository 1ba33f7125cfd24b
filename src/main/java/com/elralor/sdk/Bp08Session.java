package com.elralor.sdk;

/**
 * The session with a blood-pressure monitor over a classic Bluetooth (RFCOMM) socket. The static
 * flags are shared with the connected thread and the response handler: stopped ends the read loop,
 * ready tells that the monitor's records arrived, closed that the device closed the session.
 * position is the session's response holder, device the monitor, socket its Bluetooth socket.
 */
public final class Bp08Session {
    public static volatile boolean closed;
    public static volatile boolean stopped;
    public static volatile boolean ready;

    public Object position;
    public Object device;
    public Object socket;
}
