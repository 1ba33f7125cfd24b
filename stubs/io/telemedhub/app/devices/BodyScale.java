// Stand-in for the WT100 body-fat scale MedKit supports (model microlife-wt100bt), which no test can have: a
// GATT peripheral on Robolectric's Bluetooth shadows. It advertises its model as its name (as the other
// stand-ins do), takes the GATT connection the app opens to it, offers a notifying measurement
// characteristic and a request characteristic and, once the app has switched notifications on and asked
// for its offline data (A5 10), notifies its first stored measurement; each answer the app writes
// (AB 02 91 00) brings the next, and after the last one's answer it drops the link. A measurement frame, as
// the app's ScaleSessionLink reads it: A5 20, the year after 2000, the month and day counted from 0, hour,
// minute, second, the weight in 0.1 kg and the impedance in ohm (two bytes each, low first). Chosen, as no
// file gives them: the UUIDs, the request and the frame layout.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class BodyScale {
    public static final String MODEL = "microlife-wt100bt";
    private static final UUID SERVICE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID FRAMES = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final UUID REQUESTS = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] OFFLINE_DATA = {(byte) 0xA5, 0x10};
    private static final byte[] ANSWER = {(byte) 0xAB, 2, (byte) 0x91, 0};

    private BodyScale() {
    }

    /**
     * Puts the scale at device on the air holding the measurements, each "weight/impedance/time" (kg
     * 0.0-6553.5, ohm 0-65535, the time as 2026-12-19T07:30:15, its year 2000-2255). Returns its
     * advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String... measurements) {
        byte[][] frames = new byte[measurements.length][];
        for (int i = 0; i < measurements.length; i++) {
            frames[i] = frame(measurements[i]);
        }
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(gatt -> serve(gatt, frames));
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    static byte[] frame(String measurement) {
        String[] values = measurement.split("/");
        int weight = (int) Math.round(Double.parseDouble(values[0]) * 10);
        int impedance = Integer.parseInt(values[1]);
        LocalDateTime time = LocalDateTime.parse(values[2]);
        if (weight < 0 || weight > 0xFFFF || impedance < 0 || impedance > 0xFFFF || time.getYear() < 2000 || time.getYear() > 2255) {
            throw new IllegalArgumentException("A frame can't carry " + measurement);
        }
        return new byte[] {(byte) 0xA5, 0x20, (byte) (time.getYear() - 2000), (byte) (time.getMonthValue() - 1),
                (byte) (time.getDayOfMonth() - 1), (byte) time.getHour(), (byte) time.getMinute(), (byte) time.getSecond(),
                (byte) weight, (byte) (weight >> 8), (byte) impedance, (byte) (impedance >> 8)};
    }

    private static void serve(BluetoothGatt gatt, byte[][] frames) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Handler air = new Handler(Looper.getMainLooper());
        // [0] the next frame, [1] notifications on, [2] offline data asked for.
        int[] state = {0, 0, 0};
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(FRAMES,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // Sends the next measurement, or drops the link once all are sent.
        Runnable send = () -> {
            if (state[0] < frames.length) {
                byte[] frame = frames[state[0]++];
                notifier.setValue(frame);
                shadow.getGattCallback().onCharacteristicChanged(gatt, notifier, frame);
            } else {
                shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        };
        // The first measurement goes once notifications are on and the offline data is asked for, in either order.
        Runnable ready = () -> {
            if (state[1] == 1 && state[2] == 1 && state[0] == 0) {
                send.run();
            }
        };
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    air.post(() -> {
                        state[1] = 1;
                        ready.run();
                    });
                }
                return super.setValue(value);
            }
        });
        BluetoothGattCharacteristic requests = new BluetoothGattCharacteristic(REQUESTS,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, OFFLINE_DATA)) {
                    air.post(() -> {
                        state[2] = 1;
                        ready.run();
                    });
                } else if (Arrays.equals(value, ANSWER)) {
                    air.post(send);
                }
                return super.setValue(value);
            }
        };
        service.addCharacteristic(notifier);
        service.addCharacteristic(requests);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifier);
        // The peripheral takes the connection a moment after the app asks for it.
        air.post(gatt::connect);
    }
}
