package com.elralor.sdk;

/** Logs a band's command frames (BluetoothConnectionService) at Verbose level, as hex. */
public final class PacketLogger {
    private PacketLogger() {
    }

    public static void log(byte[] packet) {
        Logger3 logger = LogHolder.logger;
        if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Verbose) <= 0) {
            logger.log(LogLevel.Verbose, "packet: " + EmptySerializers.toHex(packet), null);
        }
    }
}
