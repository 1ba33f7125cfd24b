package com.elralor.sdk;

import java.util.UUID;

/**
 * The classic-Bluetooth (RFCOMM) chat service a blood-pressure monitor's connected thread
 * (BluetoothConnectionThread, role 1) serves: the serial-port service UUID it connects with, its
 * connection state, and holder, whose value is the current response handler (a TaggedHolder) each
 * chunk read goes to.
 */
public final class ConnectionOwner {
    /** The Serial Port Profile service UUID. */
    public static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_DISCONNECTED = 0;

    public final ValueHolder2 holder = new ValueHolder2();
    public volatile int state = STATE_DISCONNECTED;

    public synchronized void setState(int state) {
        Logger3 logger = LogHolder.logger;
        if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Debug) <= 0) {
            logger.log(LogLevel.Debug, "WBluetoothChatService setState() " + this.state + " -> " + state, null);
        }
        this.state = state;
    }
}
