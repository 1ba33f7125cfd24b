package com.elralor.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Iterator;

/**
 * The BluetoothGattCallback that connectGatt is given. mode picks its owner: 3 is a BleDevice2's
 * GattClient (BleDevice2 builds it as the client's internalCallback), whose connection state it keeps
 * and whose results it posts to the device's state machine as the EVT_ events BleDevice2 handles;
 * 0 (BluetoothScanHandler) and 2 (BluetoothConnection) are the other owners' modes.
 */
public final class MultiModeGattCallback extends BluetoothGattCallback {
    public final int mode;
    public final Object owner;

    public MultiModeGattCallback(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /** The device a mode-3 callback posts to: the owner of the client's TimeoutConfigProvider callback. */
    private BleDevice2 device() {
        if (this.mode != 3) {
            return null;
        }
        Object callback = ((GattClient) this.owner).callback;
        return callback instanceof TimeoutConfigProvider ? ((TimeoutConfigProvider) callback).owner : null;
    }

    /** A GATT status as the BLE layer's result (0 is success). */
    private static ErrorInfoReporter result(int status) {
        return BleResultFactory.create(status);
    }

    /** Status 5 and 15 (GATT_INSUFFICIENT_AUTHENTICATION, GATT_INSUFFICIENT_ENCRYPTION) ask for the retry after bonding. */
    private static boolean needsEncryption(int status) {
        return status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION || status == BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION;
    }

    /** The device's wrapper of a platform characteristic, found among its discovered services. */
    private static BleCharacteristic find(BleDevice2 device, BluetoothGattCharacteristic characteristic) {
        synchronized (device.services) {
            Iterator iterator = device.services.iterator();
            while (iterator.hasNext()) {
                BleService service = (BleService) iterator.next();
                if (service.characteristics == null) {
                    continue;
                }
                for (Object item : service.characteristics) {
                    BleCharacteristic bleCharacteristic = (BleCharacteristic) item;
                    if (bleCharacteristic.gattCharacteristic == characteristic) {
                        return bleCharacteristic;
                    }
                }
            }
        }
        return null;
    }

    private static DescriptorHolder find(BleDevice2 device, BluetoothGattDescriptor descriptor) {
        BleCharacteristic characteristic = find(device, descriptor.getCharacteristic());
        if (characteristic == null || characteristic.descriptors == null) {
            return null;
        }
        for (Object item : characteristic.descriptors) {
            DescriptorHolder holder = (DescriptorHolder) item;
            if (holder.descriptor == descriptor) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (this.mode != 3) {
            return;
        }
        GattClient client = (GattClient) this.owner;
        synchronized (client) {
            client.state = newState;
        }
        if (client.callback instanceof TimeoutConfigProvider) {
            ((TimeoutConfigProvider) client.callback).onConnectionStateChange(status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BleDevice2 device = device();
        if (device != null) {
            BleDevice2.postEvent(device, "EVT_DISCOVERED_SERVICES", new Object[]{result(status)});
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleDevice2 device = device();
        if (device == null) {
            return;
        }
        if (needsEncryption(status)) {
            BleDevice2.postEvent(device, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            return;
        }
        BleDevice2.postEvent(device, "EVT_ON_READ_CHARACTERISTIC", new Object[]{find(device, characteristic), characteristic.getValue(), result(status)});
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleDevice2 device = device();
        if (device == null) {
            return;
        }
        if (needsEncryption(status)) {
            BleDevice2.postEvent(device, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            return;
        }
        BleDevice2.postEvent(device, "EVT_ON_WRITE_CHARACTERISTIC", new Object[]{find(device, characteristic), result(status)});
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BleDevice2 device = device();
        if (device != null) {
            BleDevice2.postEvent(device, "EVT_ON_CHARACTERISTIC_CHANGED", new Object[]{find(device, characteristic), characteristic.getValue(), result(0)});
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleDevice2 device = device();
        if (device == null) {
            return;
        }
        if (needsEncryption(status)) {
            BleDevice2.postEvent(device, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            return;
        }
        BleDevice2.postEvent(device, "EVT_ON_READ_DESCRIPTOR", new Object[]{find(device, descriptor), descriptor.getValue(), result(status)});
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleDevice2 device = device();
        if (device == null) {
            return;
        }
        if (needsEncryption(status)) {
            BleDevice2.postEvent(device, "EVT_INSUFFICIENT_ENC_AUTH", new Object[0]);
            return;
        }
        BleDevice2.postEvent(device, "EVT_ON_WRITE_DESCRIPTOR", new Object[]{find(device, descriptor), result(status)});
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BleDevice2 device = device();
        if (device != null) {
            BleDevice2.postEvent(device, "EVT_ON_MTU_CHANGED", new Object[]{Integer.valueOf(mtu), result(status)});
        }
    }
}
