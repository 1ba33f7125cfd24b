/*
 * Runs one of several jobs chosen by mode: stopping an analytics holder, closing a file stream,
 * pumping queued Bluetooth writes, driving a decoder loop, or reading license messages. Modes 0 to
 * 3 are fixed branches; any other mode takes the license loop. The int constructor accepts any
 * mode with a raw target, the ValueHolder constructor fixes mode 4 behind a weak reference, and
 * the DecoderLoop constructor fixes mode 3 on a named thread. Modes 0 and 1 perform one action;
 * the other modes loop until their target signals an end.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.SystemClock;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.license.LicenseActivationInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.license.LicenseMessage;
import com.elralor.sdk.license.LicenseTokenData;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public final class WorkerThread extends Thread {
    public final int mode;
    public final Object target;
    public WorkerThread(int i, Object obj) {
        super();
        this.mode = i;
        this.target = obj;
    }
    public WorkerThread(ValueHolder valueHolder) {
        super();
        this.mode = 4;
        // The weak reference lets the holder be collected while the thread runs, and the license
        // loop exits once it is gone.
        this.target = new WeakReference(valueHolder);
    }
    public WorkerThread(DecoderLoop decoderLoop) {
        super("ExoPlayer:SimpleDecoder");
        this.mode = 3;
        this.target = decoderLoop;
    }
    @Override
    public final void run() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) target;
                // Clearing the flag first makes a second run a no-op; both stores are then set to
                // null and each callback is stopped.
                if (analyticsHolder.active) {
                    analyticsHolder.active = false;
                    analyticsHolder.primaryStore.setValue(null);
                    analyticsHolder.secondaryStore.setValue(null);
                    for (AnalyticsCallback callback : (List<AnalyticsCallback>) analyticsHolder.callbacks) {
                        callback.stop();
                    }
                    return;
                }
                return;
            case 1:
                FileOutputStream fileOutputStream = ((FileHolder) target).stream;
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // The IOException leaves run unchecked and ends the thread; a null stream
                        // means nothing is closed.
                        throw sneakyThrow(e);
                    }
                    return;
                }
                return;
            case 2:
                super.run();
                while (true) {
                    BluetoothConnection bluetoothConnection = (BluetoothConnection) target;
                    // The connected flag is checked once per pass, and each pass sends at most one
                    // queued command.
                    if (bluetoothConnection.connected) {
                        if (bluetoothConnection.state == 1) {
                            LinkedList linkedList = bluetoothConnection.commandQueue;
                            if (linkedList != null && linkedList.size() > 0) {
                                ConnectionStateHolder command = (ConnectionStateHolder) bluetoothConnection.commandQueue.poll();
                                byte[] data;
                                // A polled command that is null or carries no data is dropped
                                // without a send attempt.
                                if (command != null && (data = command.data) != null && data.length > 0) {
                                    // sendCount is raised before the write. On a first failure it
                                    // is 1 and the command is requeued; on a second failure it is
                                    // 2 and the command is dropped.
                                    command.sendCount++;
                                    boolean written;
                                    BluetoothGattService service;
                                    BluetoothGattCharacteristic characteristic;
                                    if (bluetoothConnection.gatt != null && (service = bluetoothConnection.service) != null
                                            && (characteristic = service.getCharacteristic(UUID.fromString(bluetoothConnection.writeUuids[0]))) != null) {
                                        characteristic.getWriteType();
                                        characteristic.setValue(data);
                                        characteristic.setWriteType(1);
                                        written = bluetoothConnection.gatt.writeCharacteristic(characteristic);
                                    } else {
                                        written = false;
                                    }
                                    if (written) {
                                        // lastWriteTime moves only on success, and it drives the
                                        // idle check below.
                                        bluetoothConnection.lastWriteTime = System.currentTimeMillis();
                                    }
                                    if (!written) {
                                        int i = command.sendCount;
                                        String log = command.message;
                                        StringBuilder builder = new StringBuilder("#");
                                        // A failed send appends a timestamped note with the
                                        // attempt count to the command's message.
                                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                                        Date date = TimeHolder.date;
                                        date.setTime(System.currentTimeMillis());
                                        builder.append(format.format(date));
                                        builder.append("--发送 sendCount=");
                                        command.message = RecordProtocolUtil.concat(log, RecordProtocolUtil.appendIntAndString(builder, i, "次失败"));
                                        // The command goes back on the tail of the queue only
                                        // while its sendCount is still at most 1.
                                        if (i <= 1) {
                                            LinkedList linkedList2 = bluetoothConnection.commandQueue;
                                            if (linkedList2 != null) {
                                                linkedList2.add(command);
                                            }
                                        }
                                    }
                                }
                            }
                            // After 2000 ms without a successful write, any pending message 99 is
                            // replaced by a single new one. For example, a last write at 10,000
                            // and a current time of 12,500 give 2,500, so the message is sent;
                            // this repeats on every pass until a write succeeds.
                            if (bluetoothConnection.connectionState != null && System.currentTimeMillis() - bluetoothConnection.lastWriteTime >= 2000) {
                                Handler handler = bluetoothConnection.connectionHandler;
                                if (handler != null) {
                                    handler.removeMessages(99);
                                    bluetoothConnection.connectionHandler.sendEmptyMessage(99);
                                }
                            }
                        } else {
                            // Outside state 1, pending work is discarded: message 99 is withdrawn
                            // and the queue is emptied.
                            Handler handler2 = bluetoothConnection.connectionHandler;
                            if (handler2 != null) {
                                handler2.removeMessages(99);
                            }
                            LinkedList linkedList3 = bluetoothConnection.commandQueue;
                            if (linkedList3 != null) {
                                linkedList3.clear();
                            }
                        }
                        LinkedList linkedList4 = bluetoothConnection.commandQueue;
                        // Waits 20 ms between passes while commands are queued, and 300 ms when
                        // the queue is empty or absent.
                        SystemClock.sleep((linkedList4 == null || linkedList4.size() <= 0) ? 300L : 20L);
                    } else {
                        return;
                    }
                }
            case 3:
                DecoderLoop decoderLoop = (DecoderLoop) target;
                try {
                    // Decodes until decode returns false; an interrupt is rethrown wrapped in
                    // IllegalStateException.
                    while (decoderLoop.decode()) {
                    }
                    return;
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            default:
                // License messages: 0 and 1 are errors, 3 carries the token data, 4 ends the loop.
                boolean running = true;
                while (running) {
                    // Each pass re-reads the weak reference. The message is read before the value
                    // check, so a message read while the value is null is dropped along with the
                    // loop.
                    ValueHolder valueHolder = (ValueHolder) ((WeakReference) target).get();
                    if (valueHolder == null) {
                        break;
                    }
                    LicenseMessage message = valueHolder.owner.readLicense();
                    if (valueHolder.value == null) {
                        break;
                    }
                    switch (message.getType()) {
                        case 0:
                        case 1:
                            ((ErrorHandler) valueHolder.value).onError(new ErrorData("LICENSE", ((Integer) message.getValue()).intValue()));
                            break;
                        case 2:
                            break;
                        case 3:
                            LicenseTokenData licenseTokenData = (LicenseTokenData) message.getValue();
                            LicenseOfflineMeasurements licenseOfflineMeasurements = null;
                            // Offline measurements are reported only when the token's total is
                            // non-zero; with a total of 0, the info carries null.
                            if (licenseTokenData.getTotalOfflineMeasurements() != 0) {
                                licenseOfflineMeasurements = new LicenseOfflineMeasurements(licenseTokenData.getTotalOfflineMeasurements(), licenseTokenData.getRemainingOfflineMeasurements(), licenseTokenData.getOfflineMeasurementEndTimestamp());
                            }
                            ((ErrorHandler) valueHolder.value).onInfo(new ChannelHolder(new LicenseActivationInfo(licenseTokenData.getActivationId()), new EnabledVitalSigns(licenseTokenData.getEnabledVitalSigns()), new EnabledVitalSigns(licenseTokenData.getExternalSensorEnabledVitalSigns()), licenseOfflineMeasurements));
                            break;
                        case 4:
                            running = false;
                            break;
                        default:
                            break;
                    }
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is to an erased type, so the original exception is thrown unchanged and nothing
        // is ever returned; the return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
