// Stand-in for the BM1000C pulse oximeter MedKit supports (model berrymed-bm1000c), which no test can
// have: a GATT peripheral on Robolectric's Bluetooth shadows. It advertises its model as its name (as
// the thermometer does), takes the GATT connection the app opens to it, offers one service with a
// notifying frame characteristic (the app's Bm1000cDevice.FRAMES), and once the app writes that
// characteristic's client configuration to switch notifications on, notifies one frame for each reading
// (SpO2, pulse) the test or calls file gave it, built from those values as the app's frame parser reads
// them. Chosen, as no file gives them: the service UUID, the header byte 0x80 and the 0x01 in the two
// bytes after it (the parser only needs them non-zero and reads bit 6 of the second as the pulse's bit 7).
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import com.elralor.sdk.Bm1000cDevice;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class PulseOximeter {
    public static final String MODEL = "berrymed-bm1000c";
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int HEADER = 0x80;
    private static final int FILL = 0x01;

    private PulseOximeter() {
    }

    /**
     * Puts the oximeter at device on the air: each GATT connection the app opens to it gets the readings
     * (each {SpO2, pulse}: SpO2 1-127, pulse 1-255 with its low seven bits not all zero) once it asks for
     * notifications. Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, int[]... readings) {
        for (int[] reading : readings) {
            if (reading[0] < 1 || reading[0] > 127 || reading[1] < 1 || reading[1] > 255 || (reading[1] & 0x7f) == 0) {
                throw new IllegalArgumentException("A frame can't carry SpO2 " + reading[0] + " and pulse " + reading[1]);
            }
        }
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(gatt -> serve(gatt, readings));
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** One frame: the header, the two fill bytes (the second with the pulse's bit 7 as bit 6), the pulse's low seven bits, SpO2. */
    static byte[] frame(int spo2, int pulse) {
        return new byte[] {(byte) HEADER, FILL, (byte) (FILL | (pulse & 0x80) >> 1), (byte) (pulse & 0x7f), (byte) spo2};
    }

    private static void serve(BluetoothGatt gatt, int[][] readings) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Handler air = new Handler(Looper.getMainLooper());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic frames = new BluetoothGattCharacteristic(Bm1000cDevice.FRAMES,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The client configuration: the app's write switching notifications on starts the frames.
        frames.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    air.post(() -> {
                        for (int[] reading : readings) {
                            byte[] frame = frame(reading[0], reading[1]);
                            frames.setValue(frame);
                            shadow.getGattCallback().onCharacteristicChanged(gatt, frames, frame);
                        }
                    });
                }
                return super.setValue(value);
            }
        });
        service.addCharacteristic(frames);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(frames);
        // The peripheral takes the connection a moment after the app asks for it.
        air.post(gatt::connect);
    }
}
