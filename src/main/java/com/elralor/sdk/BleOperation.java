/*
 * Runs one of four BLE connection steps chosen by the mode given at construction: 0 tears the link
 * down, optionally cancelling bonding first; 1 reads one device-information value; 2 copies the
 * values read so far into the connection's config; any other mode closes the connection until it
 * reports disconnected. Each step acts on the gattClient of the BleDevice2 passed in, and steps
 * that touch the BluetoothGatt or BluetoothDevice lock that gattClient. Mode 1 reads at most one
 * characteristic per run, so it is run repeatedly before mode 2 collects the results.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

/**
 * Stateless apart from the two final fields, so one instance can be executed again for the same
 * device and mode.
 */
public final class BleOperation extends BaseTask {
    public final BleDevice2 connection;
    /**
     * Selects the branch in execute: 0, 1 or 2, with every other value taking the close-connection
     * branch.
     */
    public final int mode;

    public BleOperation(BleDevice2 connection, int i) {
        this.mode = i;
        this.connection = connection;
    }

    @Override
    public final void execute(TaskControl control, Object obj) {
        switch (this.mode) {
            case 0: {
                final BleDevice2 bleDevice = this.connection;
                String address = bleDevice.address;
                // Bond cancelling is attempted only when the bleCallCreateBondFlag option is set
                // and no GATT link is up.
                if (bleDevice.options.getBoolean("bleCallCreateBondFlag") && !bleDevice.gattClient.isConnected()) {
                    final GattClient gattClient = bleDevice.gattClient;
                    // Holding the gattClient lock keeps the device reference and the reflective
                    // call from interleaving with other code that locks the same client.
                    synchronized (gattClient) {
                        final String deviceAddress = gattClient.tag;
                        final BluetoothDevice bluetoothDevice = (BluetoothDevice) gattClient.device;
                        boolean cancelled = false;
                        if (bluetoothDevice == null) {
                            Logger2.deviceLog("[BLE]", deviceAddress, "cancelBond", 4, "device is not available");
                        } else {
                            try {
                                // cancelBondProcess is reached by reflection; if it throws,
                                // cancelled stays false and the false result is still logged
                                // below.
                                cancelled = (Boolean) CommandResultFactory.invoke(bluetoothDevice, "cancelBondProcess", null, null);
                            } catch (IllegalAccessException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException | NullPointerException e) {
                                Logger2.deviceError("[BLE]", gattClient.tag, "cancelBond", 4, e, "cancelBondProcess exception. ", e.getMessage());
                            }
                        }
                        Logger2.deviceLog("[BLE]", gattClient.tag, "cancelBond", 2, Boolean.valueOf(cancelled));
                    }
                    final StateHolder2 stateHolder = bleDevice.connection.stateHolder;
                    if (stateHolder != null) {
                        // Counts cancel-bond attempts whenever a state holder exists, whether or
                        // not the call succeeded.
                        stateHolder.handler.cancelBond += 1L;
                    }
                }
                this.connection.gattClient.disconnect();
                final StateHolder2 stateHolder = this.connection.connection.stateHolder;
                if (stateHolder != null) {
                    stateHolder.handler.disconnect += 1L;
                }
                // When the trigger is already the ACL-disconnected event, one disconnect is enough
                // and the retry loop is skipped.
                if (obj == null || !obj.equals("EVT_ACL_DISCONNECTED")) {
                    // Keep disconnecting until cancelled or the device reports no remaining state
                    while (true) {
                        control.waitFor(500L);
                        if (control.isCancelled()) {
                            break;
                        }
                        final BleDevice2 current = this.connection;
                        // A bondRetryCount of zero ends the loop; otherwise disconnect is reissued
                        // every 500 ms and counted each time until the count drops or the task is
                        // cancelled.
                        if (current.bondRetryCount == 0) {
                            break;
                        }
                        current.gattClient.disconnect();
                        final StateHolder2 retryHolder = this.connection.connection.stateHolder;
                        if (retryHolder != null) {
                            retryHolder.handler.disconnect += 1L;
                        }
                    }
                }
                final String finalAddress = this.connection.address;
                return;
            }
            case 1: {
                final BleDevice2 bleDevice = this.connection;
                String address = bleDevice.address;
                final UUID deviceInfoService = ServiceUuids.deviceInfoService;
                // Pick the first characteristic whose value has not been read yet
                BleCharacteristic characteristic = bleDevice.getCharacteristic(deviceInfoService, GattUuids.firmwareRevision);
                // Falls through firmware revision, then software revision, then device name,
                // skipping any that is absent or already has a value. Example: firmware already
                // read and software value null, so software revision is read this run.
                if (characteristic == null || characteristic.getValue() != null) {
                    characteristic = this.connection.getCharacteristic(deviceInfoService, GattUuids.softwareRevision);
                    if (characteristic == null || characteristic.getValue() != null) {
                        characteristic = this.connection.getCharacteristic(ServiceUuids.genericAccessService, GattUuids.deviceName);
                    }
                }
                // Nothing is read, and no wait happens, when all three are absent or already read.
                if (characteristic != null && characteristic.getValue() == null) {
                    final GattClient gattClient = this.connection.gattClient;
                    final BluetoothGattCharacteristic gattCharacteristic = characteristic.gattCharacteristic;
                    synchronized (gattClient) {
                        gattCharacteristic.getUuid();
                        final BluetoothGatt bluetoothGatt = (BluetoothGatt) gattClient.gatt;
                        // The read is issued only while a BluetoothGatt exists; the value later
                        // appears through characteristic.getValue, which is what the next mode 1
                        // run and mode 2 inspect.
                        if (bluetoothGatt != null) {
                            bluetoothGatt.readCharacteristic(gattCharacteristic);
                        }
                    }
                    // Passes 10000 ms to control.waitFor so the read response has time to arrive
                    // before the task finishes.
                    control.waitFor(10000L);
                }
                final String finalAddress = this.connection.address;
                return;
            }
            case 2: {
                final BleDevice2 bleDevice = this.connection;
                String address = bleDevice.address;
                final UUID deviceInfoService = ServiceUuids.deviceInfoService;
                // Assumes each characteristic is present; a null value just leaves the
                // corresponding config field unchanged.
                final byte[] firmwareValue = bleDevice.getCharacteristic(deviceInfoService, GattUuids.firmwareRevision).getValue();
                if (firmwareValue != null) {
                    // Firmware revision text goes to appId, software revision to appKey and device
                    // name to baseUrl, each decoded as UTF-8.
                    bleDevice.connection.config.appId = SqlStatement.decodeUtf8String(firmwareValue);
                }
                final byte[] softwareValue = bleDevice.getCharacteristic(deviceInfoService, GattUuids.softwareRevision).getValue();
                if (softwareValue != null) {
                    bleDevice.connection.config.appKey = SqlStatement.decodeUtf8String(softwareValue);
                }
                final byte[] deviceNameValue = bleDevice.getCharacteristic(ServiceUuids.genericAccessService, GattUuids.deviceName).getValue();
                if (deviceNameValue != null) {
                    bleDevice.connection.config.baseUrl = SqlStatement.decodeUtf8String(deviceNameValue);
                }
                return;
            }
            default: {
                final BleDevice2 bleDevice = this.connection;
                String address = bleDevice.address;
                // Repeats closeConnection every 100 ms while still connected, counting each
                // attempt under removeBond, and stops early without waiting further if the task is
                // cancelled.
                while (bleDevice.gattClient.isConnected()) {
                    bleDevice.gattClient.closeConnection();
                    final StateHolder2 stateHolder = bleDevice.connection.stateHolder;
                    if (stateHolder != null) {
                        stateHolder.handler.removeBond += 1L;
                    }
                    control.waitFor(100L);
                    if (control.isCancelled()) {
                        return;
                    }
                }
                return;
            }
        }
    }
}
