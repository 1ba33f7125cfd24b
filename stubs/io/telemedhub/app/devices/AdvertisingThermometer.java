// Stand-in for the advertising-data thermometer MedKit supports (model relsib-wy50), which no test
// can have: the scan result it broadcasts. It names its model, and its service data carries the
// temperature where the app reads it (the hex digits after the first byte). The service UUID is not
// given by any file: chosen, the SIG Health Thermometer service.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class AdvertisingThermometer {
    public static final String MODEL = "relsib-wy50";

    private AdvertisingThermometer() {
    }

    /** The thermometer's advertisement, its temperature given as the four digits it sends (e.g. "0365"). */
    public static ScanResult advertise(BluetoothDevice device, String digits) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        byte[] data = {0, (byte) Integer.parseInt(digits.substring(0, 2), 16), (byte) Integer.parseInt(digits.substring(2, 4), 16)};
        record.write(data.length + 3);
        record.write(0x16);
        record.write(new byte[] {0x09, 0x18}, 0, 2);
        record.write(data, 0, data.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }
}
