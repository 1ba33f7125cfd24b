// Stand-in for the air between the phone's GATT servers and the centrals connected to them: a
// Robolectric shadow of BluetoothGattServer, registered in src/test/resources/robolectric.properties.
// Robolectric's own server shadow (which this extends) keeps the services, responses and connections,
// but a notification it is asked to send goes nowhere (the platform's Bluetooth service is native):
// here each one is handed, with the characteristic's value, to the central stand-in on the air under
// that device's address (io.telemedhub.app.devices.AlertPeer), as a connected central would get it.
package io.telemedhub.app.shadows;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothStatusCodes;
import io.telemedhub.app.devices.AlertPeer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

@Implements(BluetoothGattServer.class)
public class ShadowAirGattServer extends ShadowBluetoothGattServer {
    @Implementation
    protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm) {
        return notifyCharacteristicChanged(device, characteristic, confirm, characteristic.getValue()) == BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm, byte[] value) {
        if (device == null || characteristic == null || value == null) {
            throw new IllegalArgumentException("device, characteristic and value must not be null");
        }
        return AlertPeer.receive(device, characteristic.getUuid(), value.clone())
                ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
    }
}
