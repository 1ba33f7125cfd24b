// Stand-in for the Omron-protocol blood-pressure monitor MedKit supports (model ixdadex-evolv), which no
// test can have: a Bluetooth LE peripheral on Robolectric's Bluetooth shadows. It advertises its model as
// its name (as the thermometer does) and takes the bond the app asks for, or refuses it.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

public final class OmronMonitor {
    public static final String MODEL = "ixdadex-evolv";

    private OmronMonitor() {
    }

    /**
     * Puts the monitor on the air at device: it takes a bond when accept is true and refuses it
     * otherwise. Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, boolean accept) {
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(MODEL);
        shadow.setCreatedBond(accept);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }
}
