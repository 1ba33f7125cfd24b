/*
 * Runs one of two jobs on a background thread, chosen by which constructor built it. In mode 0 it
 * resolves each stored address through the adapter and posts one message per device to the
 * handler, waiting on this object between devices. In mode 1 it owns a connected socket: the
 * constructor opens its streams and writes a startup command, and run reads chunks in a loop,
 * handing each one with the output stream to a responder, until a shared stop flag is set or a
 * read fails. The four Object fields change meaning with the mode.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public final class BluetoothConnectionThread extends Thread {

    /**
     * 0 selects the device pass in run; any other value selects the socket read loop.
     */
    public final int threadType;
    /**
     * Mode 0 holds the BleScanner, adapter, handler and address list here; mode 1 holds the
     * socket, its input and output streams, and the ConnectionOwner.
     */
    public final Object owner;
    public final Object input;
    public final Object output;
    public final Object devices;

    /**
     * Only the scanner and handler are null-checked here. The adapter is checked in run, and the
     * list must hold at least deviceCount String addresses.
     */
    public BluetoothConnectionThread(BleScanner bleScanner, BluetoothAdapter bluetoothAdapter, BluetoothScanHandler bluetoothScanHandler, ArrayList list) {
        super();
        this.threadType = 0;
        Intrinsics.checkNotNullParameter(bleScanner, "myBluetooth");
        Intrinsics.checkNotNullParameter(bluetoothScanHandler, "mHandler");
        this.owner = bleScanner;
        this.input = bluetoothAdapter;
        this.output = bluetoothScanHandler;
        this.devices = list;
    }

    /**
     * If getting a stream or writing the command throws IOException, the error is logged and
     * whatever was obtained before the failure is kept. For example, a failing getOutputStream
     * leaves input set and output null.
     */
    public BluetoothConnectionThread(ConnectionOwner connectionOwner, BluetoothSocket bluetoothSocket) {
        super();
        this.threadType = 1;
        Intrinsics.checkNotNullParameter(bluetoothSocket, "mmSocket");
        this.devices = connectionOwner;
        this.owner = bluetoothSocket;
        Logger3 logger = LogHolder.logger;
        UUID uuid = ConnectionOwner.uuid;
        // Logging happens only when the configured level orders at or before Verbose (compareTo <=
        // 0). The same test is used for Info and Error below.
        if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Verbose) <= 0) {
            logger.log(LogLevel.Verbose, "WBluetoothChatService create ConnectedThread", null);
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = bluetoothSocket.getInputStream();
            outputStream = bluetoothSocket.getOutputStream();
            if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Info) <= 0) {
                logger.log(LogLevel.Info, "WBluetoothChatService send verify time command", null);
            }
            Intrinsics.checkNotNull(outputStream);
            // verify-time command
            outputStream.write(new byte[]{0x42, -113, -1, -2, -3, -4});
        } catch (IOException e) {
            Logger3 errorLogger = LogHolder.logger;
            if (((ConfigHolder) errorLogger.holder).config.compareTo(LogLevel.Error) <= 0) {
                errorLogger.log(LogLevel.Error, "WBluetoothChatService temp sockets not created", e);
            }
        }
        this.input = inputStream;
        this.output = outputStream;
    }

    /**
     * Casts owner to BluetoothSocket, so call this only on a mode-1 thread; on a mode-0 thread the
     * cast throws ClassCastException.
     */
    public void cancel() {
        try {
            ((BluetoothSocket) this.owner).close();
        } catch (IOException e) {
            Logger3 logger = LogHolder.logger;
            UUID uuid = ConnectionOwner.uuid;
            if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Error) <= 0) {
                logger.log(LogLevel.Error, "WBluetoothChatService close() of connect socket failed", e);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.threadType) {
            case 0: {
                ((BluetoothScanHandler) this.output).removeMessages(20);
                ((BluetoothScanHandler) this.output).sendEmptyMessageDelayed(20, 15000L);
                // wait() needs this object's monitor, so the whole pass runs inside it; another
                // thread must call notify on this instance for the pass to move to the next
                // device.
                synchronized (this) {
                    // The loop bound is read once, while the check before waiting rereads
                    // deviceCount.
                    int i = ((BleScanner) this.owner).deviceCount;
                    for (int i2 = 0; i2 < i; i2++) {
                        try {
                            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.input;
                            Intrinsics.checkNotNull(bluetoothAdapter);
                            // getRemoteDevice throws IllegalArgumentException for a malformed
                            // address, which the handler below catches and treats like a missing
                            // device.
                            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice((String) ((ArrayList) this.devices).get(i2));
                            if (remoteDevice != null) {
                                Message message = new Message();
                                message.what = 21;
                                // arg1 carries the list index so the handler can tell which entry
                                // the device came from.
                                message.arg1 = i2;
                                message.obj = remoteDevice;
                                ((BluetoothScanHandler) this.output).sendMessage(message);
                                // No wait follows the last device. With deviceCount 3, the thread
                                // waits after indices 0 and 1 only.
                                if (i2 < ((BleScanner) this.owner).deviceCount - 1) {
                                    try {
                                        wait();
                                        Thread.sleep(600L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        ((BleScanner) this.owner).disconnectAll(18);
                                        return;
                                    }
                                }
                            } else {
                                int i3 = BuildInfo2.level;
                                ((BleScanner) this.owner).disconnectAll(18);
                                return;
                            }
                        } catch (IllegalArgumentException e2) {
                            e2.toString();
                            int i4 = BuildInfo2.level;
                            ((BleScanner) this.owner).disconnectAll(18);
                            return;
                        }
                    }
                }
                return;
            }
            default: {
                Logger3 logger = LogHolder.logger;
                UUID uuid = ConnectionOwner.uuid;
                if (((ConfigHolder) logger.holder).config.compareTo(LogLevel.Info) <= 0) {
                    logger.log(LogLevel.Info, "WBluetoothChatService BEGIN mConnectedThread", null);
                }
                // The 1024-byte buffer is reused for every read, and only the first read bytes are
                // meaningful. That count goes to writeResponse as returned.
                byte[] buffer = new byte[1024];
                // The static flag is checked only between reads, and read blocks, so setting it
                // takes effect after the next read returns or throws.
                while (!Bp08Session.stopped) {
                    try {
                        InputStream inputStream = (InputStream) this.input;
                        Intrinsics.checkNotNull(inputStream);
                        int read = inputStream.read(buffer);
                        // The responder is fetched from the owner's holder on every chunk, so a
                        // replaced holder value is used for the next read.
                        TaggedHolder taggedHolder = (TaggedHolder) ((ConnectionOwner) this.devices).holder.value;
                        OutputStream outputStream = (OutputStream) this.output;
                        Intrinsics.checkNotNull(outputStream);
                        taggedHolder.writeResponse(buffer, read, outputStream);
                    } catch (IOException e) {
                        Logger3 errorLogger = LogHolder.logger;
                        if (((ConfigHolder) errorLogger.holder).config.compareTo(LogLevel.Error) <= 0) {
                            errorLogger.log(LogLevel.Error, "WBluetoothChatService disconnected", e);
                        }
                        InputStream inputStream = (InputStream) this.input;
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }
                        ((ConnectionOwner) this.devices).setState(ConnectionOwner.STATE_DISCONNECTED);
                        return;
                    } catch (Exception e) {
                        Logger3 errorLogger = LogHolder.logger;
                        if (((ConfigHolder) errorLogger.holder).config.compareTo(LogLevel.Error) <= 0) {
                            errorLogger.log(LogLevel.Error, "WBluetoothChatService disconnected2", e);
                        }
                        InputStream inputStream2 = (InputStream) this.input;
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }
                        ((ConnectionOwner) this.devices).setState(ConnectionOwner.STATE_DISCONNECTED);
                    }
                }
                // Reached only after the stop flag ends the loop; closing the socket releases both
                // streams.
                cancel();
                return;
            }
        }
    }
}
