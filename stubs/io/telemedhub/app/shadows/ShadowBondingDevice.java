// Stand-in for the phone's Bluetooth host keeping its list of bonded devices: a Robolectric shadow of
// BluetoothDevice, registered in src/test/resources/robolectric.properties. Robolectric's own device
// shadow (which this extends) takes or refuses a bond as the device's stand-in set it, but leaves the
// adapter's bonded devices as they were; here a bond taken puts the device among them, as the host does.
package io.telemedhub.app.shadows;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class ShadowBondingDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected boolean createBond() {
        boolean started = super.createBond();
        if (getBondState() == BluetoothDevice.BOND_BONDED) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
            bonded.add(device);
            ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setBondedDevices(bonded);
        }
        return started;
    }
}
