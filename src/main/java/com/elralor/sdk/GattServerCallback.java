/*
 * Answers Bluetooth GATT server requests for one of two servers held by a BleGattServer, with the
 * mode choosing which one. Mode 0 works with the owner's mainServer under mainLock: it answers
 * characteristic reads with a newly built 10-byte current-time value and echoes descriptor reads
 * and writes. Any other mode works with notifyServer under notifyLock. There, descriptor writes of
 * the enable or disable notification values add the device to, or remove it from, the owner's
 * shared connectedDevices set. The written value is also stored on the descriptor, so later
 * descriptor reads return it. The remaining events are passed to the base class and, in some
 * modes, logged.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.text.format.Time;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Each instance serves one server, and the mode fixed at construction picks the branch that every
 * callback takes.
 */
public final class GattServerCallback extends BluetoothGattServerCallback {
    /**
     * A value of 0 selects the main-server branches, and any other value selects the notify-server
     * branches; only 1 also logs connection-state changes.
     */
    public final int mode;
    /**
     * Supplies the two servers, their locks and the subscriber set that the callbacks use.
     */
    public final BleGattServer owner;

    public GattServerCallback(BleGattServer q6, int i) {
        this.mode = i;
        this.owner = q6;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice bluetoothDevice, int i, int i2) {
        // Only mode 1 logs the status i and new state i2; no mode keeps connection state here.
        int i3 = this.mode;
        switch (i3) {
            case 1:
                super.onConnectionStateChange(bluetoothDevice, i, i2);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCANS", bluetoothDevice, ",", Integer.valueOf(i), ",", Integer.valueOf(i2));
                return;
            default:
                super.onConnectionStateChange(bluetoothDevice, i, i2);
                return;
        }
    }

    @Override
    public final void onServiceAdded(int i, BluetoothGattService bluetoothGattService) {
        // Both branches log the added service's UUID with status i; they differ only in the log
        // tag.
        int i2 = this.mode;
        BleGattServer q6 = this.owner;
        switch (i2) {
            case 0:
                super.onServiceAdded(i, bluetoothGattService);
                q6.getClass();
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothGattService.getUuid(), ",", Integer.valueOf(i));
                return;
            default:
                super.onServiceAdded(i, bluetoothGattService);
                q6.getClass();
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCANS", bluetoothGattService.getUuid(), ",", Integer.valueOf(i));
                return;
        }
    }

    @Override
    public final void onDescriptorReadRequest(BluetoothDevice bluetoothDevice, int i, int i2, BluetoothGattDescriptor bluetoothGattDescriptor) {
        switch (this.mode) {
            case 0:
                super.onDescriptorReadRequest(bluetoothDevice, i, i2, bluetoothGattDescriptor);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i), ",", Integer.valueOf(i2), ",", bluetoothGattDescriptor.getUuid());
                // The reply goes through the main server while mainLock is held, which serialises
                // it with other holders of that lock. Status 0 is GATT_SUCCESS, the offset i2 is
                // echoed and the descriptor's current value is returned.
                synchronized (this.owner.mainLock) {
                    if (!((BluetoothGattServer) this.owner.mainServer).sendResponse(bluetoothDevice, i, 0, i2, bluetoothGattDescriptor.getValue())) {
                        BleLog.logFailure(4, "[BLE]", "bluetoothGattServerCallbackCTS", "sendResponse failed");
                    }
                }
                return;

            default:
                super.onDescriptorReadRequest(bluetoothDevice, i, i2, bluetoothGattDescriptor);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCANS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i), ",", Integer.valueOf(i2), ",", bluetoothGattDescriptor.getUuid());
                // Returns whatever value the descriptor holds; the write handler below updates
                // that value, so a client reads back its last notification setting.
                synchronized (this.owner.notifyLock) {
                    if (!((BluetoothGattServer) this.owner.notifyServer).sendResponse(bluetoothDevice, i, 0, i2, bluetoothGattDescriptor.getValue())) {
                        BleLog.logFailure(4, "[BLE]", "bluetoothGattServerCallbackCANS", "sendResponse failed");
                    }
                }
                return;
        }
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice bluetoothDevice, int i, int i2, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        int i3 = this.mode;
        BleGattServer q6 = this.owner;
        switch (i3) {
            case 0:
                super.onCharacteristicReadRequest(bluetoothDevice, i, i2, bluetoothGattCharacteristic);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i), ",", Integer.valueOf(i2), ",", bluetoothGattCharacteristic.getUuid());
                q6.getClass();
                // Current time value: year (little endian), month, day, hours, minutes, seconds, weekday, fractions, adjust reason
                Time time = new Time();
                time.setToNow();
                // Ten bytes are built from the local time just read, in the order given by the
                // comment above.
                byte[] bArr = new byte[10];
                int i4 = time.year;
                // The year is split with the low byte first: a year value of 515 (2*256+3) gives
                // 3, then 2.
                bArr[0] = (byte) (i4 % 256);
                bArr[1] = (byte) (i4 / 256);
                // Time.month counts from 0, so adding 1 gives 1 to 12.
                bArr[2] = (byte) (time.month + 1);
                bArr[3] = (byte) time.monthDay;
                bArr[4] = (byte) time.hour;
                bArr[5] = (byte) time.minute;
                bArr[6] = (byte) time.second;
                // Time.weekDay runs from 0 for Sunday to 6 for Saturday; the check below turns
                // Sunday into 7, so Monday to Sunday map to 1 to 7.
                bArr[7] = (byte) time.weekDay;
                if (bArr[7] == 0) {
                    bArr[7] = 7;
                }
                // The fractions and adjust-reason bytes are always sent as zero.
                bArr[8] = 0;
                bArr[9] = 0;
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", "response:", bArr);
                synchronized (q6.mainLock) {
                    // The whole array is sent with status 0 and the requested offset i2 echoed; a
                    // failed send is only logged.
                    if (!((BluetoothGattServer) q6.mainServer).sendResponse(bluetoothDevice, i, 0, i2, bArr)) {
                        BleLog.logFailure(4, "[BLE]", "bluetoothGattServerCallbackCTS", "sendResponse failed");
                    }
                }
                return;
            default:
                super.onCharacteristicReadRequest(bluetoothDevice, i, i2, bluetoothGattCharacteristic);
                return;
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice bluetoothDevice, int i, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean z, boolean z2, int i2, byte[] bArr) {
        int i3 = this.mode;
        // The written bytes are logged only in mode 0, and neither branch changes any state.
        switch (i3) {
            case 0:
                super.onCharacteristicWriteRequest(bluetoothDevice, i, bluetoothGattCharacteristic, z, z2, i2, bArr);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", bluetoothGattCharacteristic.getUuid(), ",", Arrays.toString(bArr));
                return;
            default:
                super.onCharacteristicWriteRequest(bluetoothDevice, i, bluetoothGattCharacteristic, z, z2, i2, bArr);
                return;
        }
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice bluetoothDevice, int i, BluetoothGattDescriptor bluetoothGattDescriptor, boolean z, boolean z2, int i2, byte[] bArr) {
        switch (this.mode) {
            case 0:
                super.onDescriptorWriteRequest(bluetoothDevice, i, bluetoothGattDescriptor, z, z2, i2, bArr);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", bluetoothGattDescriptor.getUuid());
                // z2 is the client's response-needed flag; when it is set, the written bytes are
                // echoed back with status 0. Mode 0 does not store the value on the descriptor.
                if (z2) {
                    synchronized (this.owner.mainLock) {
                        if (!((BluetoothGattServer) this.owner.mainServer).sendResponse(bluetoothDevice, i, 0, i2, bArr)) {
                            BleLog.logFailure(4, "[BLE]", "bluetoothGattServerCallbackCTS", "sendResponse failed");
                        }
                    }
                }
                return;
            default:
                super.onDescriptorWriteRequest(bluetoothDevice, i, bluetoothGattDescriptor, z, z2, i2, bArr);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCANS", bluetoothDevice.getAddress(), ",", bluetoothGattDescriptor.getUuid());
                // A device that enables notifications is remembered as a subscriber
                if (Arrays.equals(bArr, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    // The set is locked on itself rather than on notifyLock, so other code
                    // touching connectedDevices has to use the same monitor. Enabling twice leaves
                    // a single entry, because a HashSet ignores duplicates.
                    synchronized (((HashSet) this.owner.connectedDevices)) {
                        ((HashSet) this.owner.connectedDevices).add(bluetoothDevice);
                    }
                } else if (Arrays.equals(bArr, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    // Removing a device that is not in the set changes nothing; any value other
                    // than enable or disable leaves membership unchanged.
                    synchronized (((HashSet) this.owner.connectedDevices)) {
                        ((HashSet) this.owner.connectedDevices).remove(bluetoothDevice);
                    }
                }
                // Every written value is stored, even one that is neither enable nor disable, so
                // the read handler above returns the latest write.
                bluetoothGattDescriptor.setValue(bArr);
                // Replies only when the client asked for a response, echoing the written bytes
                // through the notify server under notifyLock.
                if (z2) {
                    synchronized (this.owner.notifyLock) {
                        if (!((BluetoothGattServer) this.owner.notifyServer).sendResponse(bluetoothDevice, i, 0, i2, bArr)) {
                            BleLog.logFailure(4, "[BLE]", "bluetoothGattServerCallbackCANS", "sendResponse failed");
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNotificationSent(BluetoothDevice bluetoothDevice, int i) {
        // Both modes log the delivery status i of each notification, differing only in the log
        // tag.
        switch (this.mode) {
            case 0:
                super.onNotificationSent(bluetoothDevice, i);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i));
                return;
            default:
                super.onNotificationSent(bluetoothDevice, i);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCANS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i));
                return;
        }
    }

    @Override
    public void onExecuteWrite(BluetoothDevice bluetoothDevice, int i, boolean z) {
        int i2 = this.mode;
        // Only mode 0 logs the commit flag z; no prepared writes are queued here, so nothing is
        // applied or discarded.
        switch (i2) {
            case 0:
                super.onExecuteWrite(bluetoothDevice, i, z);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i), ",", Boolean.valueOf(z));
                return;
            default:
                super.onExecuteWrite(bluetoothDevice, i, z);
                return;
        }
    }

    @Override
    public void onMtuChanged(BluetoothDevice bluetoothDevice, int i) {
        int i2 = this.mode;
        // Only mode 0 logs the new MTU, and it is not stored, so response sizes here do not depend
        // on it.
        switch (i2) {
            case 0:
                super.onMtuChanged(bluetoothDevice, i);
                BleLog.log(4, "[BLE]", "bluetoothGattServerCallbackCTS", bluetoothDevice.getAddress(), ",", Integer.valueOf(i));
                return;
            default:
                super.onMtuChanged(bluetoothDevice, i);
                return;
        }
    }
}
