// Stand-in for the paired blood-pressure monitor's side of the phone's BLE stack, which no test can
// have: a device on Robolectric's Bluetooth shadows. Put on the air under its address, bonded, it takes
// the GATT connection the app opens to it (as the other device stand-ins do), offering the Device
// Information service with its Model Number String, which it answers with the model the test or calls
// file gives (none given: it leaves the read unanswered), and can drop the link (the phone's ACL
// disconnection broadcast). As a central it connects to the phone's GATT
// servers, reads a characteristic the way a central's read request reaches a server (the server's
// callback, answered with the server's response), subscribes to a characteristic by writing its client
// configuration descriptor (notifications on, a response asked for), and keeps each notification the
// phone sends it (ShadowAirGattServer hands them over) as the alerts it got, in order.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;

public final class AlertPeer {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    private static final Map<String, AlertPeer> ON_AIR = new ConcurrentHashMap<>();

    public final BluetoothDevice device;
    /** The notifications the phone sent this monitor: each its characteristic and value. */
    public final List<Object[]> alerts = new CopyOnWriteArrayList<>();
    private int requestId;

    private AlertPeer(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Puts the monitor at device on the air: bonded with the phone, taking the app's GATT connection and
     * answering a read of its model number with model (null: no answer).
     */
    public static AlertPeer onAir(BluetoothDevice device, String model) {
        AlertPeer peer = new AlertPeer(device);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        shadow.setGattConnectionInterceptor(gatt -> {
            BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            Handler air = new Handler(Looper.getMainLooper());
            // The model number, answered over the air a moment after the app's read reaches the
            // monitor (Robolectric's GATT would answer within the read call, from the value it finds).
            BluetoothGattCharacteristic number = new BluetoothGattCharacteristic(MODEL_NUMBER,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ) {
                @Override
                public byte[] getValue() {
                    boolean readByTheApp = StackWalker.getInstance().walk(frames -> frames.anyMatch(
                            frame -> frame.getClassName().equals(ShadowBluetoothGatt.class.getName())));
                    if (!readByTheApp) {
                        return super.getValue();
                    }
                    if (model != null) {
                        BluetoothGattCharacteristic read = this;
                        air.post(() -> {
                            read.setValue(model.getBytes(StandardCharsets.UTF_8));
                            ((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback().onCharacteristicRead(gatt, read, BluetoothGatt.GATT_SUCCESS);
                        });
                    }
                    return null;
                }
            };
            information.addCharacteristic(number);
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).addDiscoverableService(information);
            air.post(gatt::connect);
        });
        ON_AIR.put(device.getAddress(), peer);
        return peer;
    }

    /** Drops the link to the phone: the phone's ACL disconnection broadcast, sent through context. */
    public void dropLink(Context context) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** Connects to one of the phone's GATT servers. */
    public void connect(BluetoothGattServer server) {
        ((ShadowBluetoothGattServer) Shadow.extract(server)).notifyConnection(device);
    }

    /** Reads a characteristic of the server's service: the value the server answers with, or null if it answers nothing. */
    public byte[] read(BluetoothGattServer server, UUID service, UUID characteristic) {
        ShadowBluetoothGattServer shadow = Shadow.extract(server);
        int answered = shadow.getResponses().size();
        BluetoothGattCharacteristic target = server.getService(service).getCharacteristic(characteristic);
        shadow.getGattServerCallback().onCharacteristicReadRequest(device, ++requestId, 0, target);
        return lastResponse(shadow, answered);
    }

    /** Switches notifications of a characteristic on: the server's answer (it echoes the value), or null. */
    public byte[] subscribe(BluetoothGattServer server, UUID service, UUID characteristic) {
        ShadowBluetoothGattServer shadow = Shadow.extract(server);
        int answered = shadow.getResponses().size();
        BluetoothGattDescriptor descriptor = server.getService(service).getCharacteristic(characteristic).getDescriptor(CLIENT_CONFIG);
        shadow.getGattServerCallback().onDescriptorWriteRequest(device, ++requestId, descriptor, false, true, 0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return lastResponse(shadow, answered);
    }

    private static byte[] lastResponse(ShadowBluetoothGattServer shadow, int before) {
        List<byte[]> responses = shadow.getResponses();
        return responses.size() > before ? responses.get(responses.size() - 1) : null;
    }

    /** A notification the phone sends device: kept by the monitor on the air there; false when none is. */
    public static boolean receive(BluetoothDevice device, UUID characteristic, byte[] value) {
        AlertPeer peer = ON_AIR.get(device.getAddress());
        if (peer == null) {
            return false;
        }
        peer.alerts.add(new Object[] {characteristic, value});
        return true;
    }
}
