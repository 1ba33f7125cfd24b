package com.elralor.sdk;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A device's Bluetooth socket connection: commands are written to the socket's output stream and
 * replies read from its input stream.
 */
public final class Connection {
    /** The most bytes one readBytes call takes when fewer are waiting. */
    public static final int READ_BUFFER_SIZE = 1024;

    public final BluetoothSocket socket;

    public Connection(BluetoothSocket socket) {
        this.socket = socket;
    }

    /**
     * Reads the bytes waiting on the connection (at least one read, which blocks while none are
     * waiting); an end of stream gives an empty array.
     */
    public static byte[] readBytes(Connection connection) throws IOException {
        InputStream input = connection.socket.getInputStream();
        byte[] buffer = new byte[Math.max(input.available(), READ_BUFFER_SIZE)];
        int count = input.read(buffer);
        return count <= 0 ? new byte[0] : Arrays.copyOf(buffer, count);
    }
}
