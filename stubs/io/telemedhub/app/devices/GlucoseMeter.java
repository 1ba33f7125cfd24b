// Stand-in for a glucose meter MedKit supports (models onetouch-verio-reflect, ascensia-contour-plus-one),
// which no test can have: a GATT peripheral of the standard Bluetooth Glucose profile on Robolectric's
// Bluetooth shadows. It advertises its model as its name (as the thermometer does), takes the GATT
// connection the app opens to it, offers the Glucose service (Glucose Measurement 2A18 and Measurement
// Context 2A34 notifying, the Record Access Control Point 2A52 written and indicating) and, when the app
// writes the "report stored records, all records" request (01 01) to the control point, notifies one
// Glucose Measurement record for each value (mmol/L) the test or calls file gave it, then indicates the
// control point's "response code" answer (06 00 01 01: request 01 succeeded). Each record is built from
// its value as the profile lays it out and the app's GlucoseResultParser reads it: flags 0x07 (time
// offset, concentration with sample type/location, unit mol/L), sequence number, base time, time offset
// 0, the concentration as an SFLOAT (value x 10 with exponent -4, i.e. mol/L), type/location 0x11.
// Chosen, as no file gives them: the base time (2026-12-19 08:00:00, one minute later per record) and
// the type/location byte (capillary whole blood, finger).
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
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class GlucoseMeter {
    public static final String[] MODELS = {"onetouch-verio-reflect", "ascensia-contour-plus-one"};
    private static final UUID SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    private static final UUID CONTEXT = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    private static final UUID RECORD_ACCESS = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] REPORT_ALL = {0x01, 0x01};
    private static final byte[] SUCCESS = {0x06, 0x00, 0x01, 0x01};

    private GlucoseMeter() {
    }

    /**
     * Puts the meter of model at device on the air, holding a record for each value (mmol/L, one
     * decimal, 0.1-204.7: an SFLOAT's positive mantissa): each GATT connection the app opens to it gets them when it asks for all
     * records. Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String model, double... values) {
        for (double value : values) {
            if (Math.round(value * 10) < 1 || Math.round(value * 10) > 2047) {
                throw new IllegalArgumentException("A record can't carry " + value + " mmol/L");
            }
        }
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(gatt -> serve(gatt, values));
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = model.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** The Glucose Measurement record number sequence (0-based) for value, stamped sequence minutes after the base time. */
    static byte[] record(int sequence, double value) {
        int mantissa = (int) Math.round(value * 10);
        int year = 2026;
        return new byte[] {0x07, (byte) sequence, (byte) (sequence >> 8), (byte) year, (byte) (year >> 8), 12, 19, 8,
                (byte) sequence, 0, 0, 0, (byte) mantissa, (byte) (0xC0 | mantissa >> 8), 0x11};
    }

    private static void serve(BluetoothGatt gatt, double[] values) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Handler air = new Handler(Looper.getMainLooper());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic context = characteristic(CONTEXT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        // The control point: the app's "report all records" request starts the records.
        BluetoothGattCharacteristic recordAccess = new BluetoothGattCharacteristic(RECORD_ACCESS,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, REPORT_ALL)) {
                    BluetoothGattCharacteristic controlPoint = this;
                    air.post(() -> {
                        for (int i = 0; i < values.length; i++) {
                            byte[] record = record(i, values[i]);
                            measurement.setValue(record);
                            shadow.getGattCallback().onCharacteristicChanged(gatt, measurement, record);
                        }
                        controlPoint.setValue(SUCCESS);
                        shadow.getGattCallback().onCharacteristicChanged(gatt, controlPoint, SUCCESS);
                    });
                }
                return super.setValue(value);
            }
        };
        recordAccess.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        for (BluetoothGattCharacteristic characteristic : new BluetoothGattCharacteristic[] {measurement, context, recordAccess}) {
            service.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.addDiscoverableService(service);
        // The peripheral takes the connection a moment after the app asks for it.
        air.post(gatt::connect);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }
}
