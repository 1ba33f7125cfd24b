package com.elralor.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.HashSet;
import java.util.UUID;

/**
 * The phone-side GATT servers a paired device reads: the current time server (main) and the alert
 * notification server (notify), each with the lock its responses go out under, and the devices that
 * subscribed to alert notifications. GattServerCallback answers their requests.
 */
public class BleGattServer {
    public final Context context;
    public final Object mainLock = new Object();
    public Object mainServer;
    public final Object notifyLock = new Object();
    public Object notifyServer;
    public final HashSet connectedDevices = new HashSet();

    public BleGattServer(Context context) {
        this.context = context;
    }

    /**
     * Opens one server, as BleManager's start task asks for them: 1 the current time server (Current
     * Time Service, its Current Time characteristic readable and notifying), 2 the alert notification
     * server (the alert service, its New Alert characteristic notifying). Each is kept in its field
     * under its lock and answered by GattServerCallback (mode 0 and 1). Returns whether the server
     * opened with its service.
     */
    public boolean startServer(int kind) {
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        boolean time = kind == 1;
        BluetoothGattServer server = manager == null ? null : manager.openGattServer(this.context, new GattServerCallback(this, time ? 0 : 1));
        if (server == null) {
            BleLog.warn(4, "[BLE]", "BLEGattServer", "openGattServer failed");
            return false;
        }
        BluetoothGattService service;
        if (time) {
            service = new BluetoothGattService(ServiceUuids.timeService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(notifying(GattUuids.currentTime, BluetoothGattCharacteristic.PROPERTY_READ));
        } else {
            // The alert service and New Alert characteristic the alerts are sent on (EventReceiver's
            // CMD_SEND_NOTIFICATION names them).
            service = new BluetoothGattService(BleUuids.notificationServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(notifying(GattUuids.vendorUuid10, 0));
        }
        synchronized (time ? this.mainLock : this.notifyLock) {
            if (time) {
                this.mainServer = server;
            } else {
                this.notifyServer = server;
            }
        }
        return server.addService(service);
    }

    // A notifying characteristic with its client configuration descriptor.
    private static BluetoothGattCharacteristic notifying(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                properties | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(DescriptorUuids.clientConfig,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** Takes a server's services down and closes it; a server never opened is left alone. */
    public void closeServer(BluetoothGattServer server) {
        if (server != null) {
            server.clearServices();
            server.close();
        }
    }
}
