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
// The onetouch-verio-reflect meter speaks its own protocol instead, as the app's GlucoseRecordParser reads
// it: on the characteristic pair the app names (CharacteristicIds: NOTIFY, WRITE), once the app switches
// notifications on, it notifies its first record; each acknowledgement the app writes (0x81) brings the next,
// and after the last one's it drops the link. A record frame: 01 02 13 00 05 06, five zero bytes, the time
// in seconds since 2000-01-01 00:00 (local; four bytes, low first), the value in mg/dL (mmol/L x 18,
// rounded; two bytes, low first), the meal flag 0 (unknown) and 03. Chosen, as no file gives them: the frame
// bytes other than those the parser reads, and the base time (2026-12-01 08:00:00, two days later per record).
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
import java.time.ZoneOffset;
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
    private static final UUID FRAMES = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID ACKNOWLEDGEMENTS = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final byte[] ACK = {(byte) 0x81};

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
        if (MODELS[0].equals(model)) {
            byte[][] frames = new byte[values.length][];
            for (int i = 0; i < values.length; i++) {
                frames[i] = frame(i, values[i]);
            }
            return onAirFrames(device, frames);
        }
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

    /** The OneTouch meter at device on the air, sending these frames as they are. */
    public static ScanResult onAirFrames(BluetoothDevice device, byte[]... frames) {
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(gatt -> serveFrames(gatt, SERVICE, FRAMES, ACKNOWLEDGEMENTS, ACK, frames));
        return advertisement(device, MODELS[0]);
    }

    /** The advertisement of a stand-in at device that names model as its name (the meters', and the GemoDin analyzer's). */
    static ScanResult advertisement(BluetoothDevice device, String model) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = model.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** The OneTouch record frame number sequence (0-based) for value (mmol/L), stamped sequence times two days after its base time. */
    public static byte[] frame(int sequence, double value) {
        long seconds = LocalDateTime.of(2026, 12, 1, 8, 0).plusDays(2L * sequence).toEpochSecond(ZoneOffset.UTC)
                - LocalDateTime.of(2000, 1, 1, 0, 0).toEpochSecond(ZoneOffset.UTC);
        int milligrams = (int) Math.round(value * 18);
        return new byte[] {0x01, 0x02, 0x13, 0x00, 0x05, 0x06, 0, 0, 0, 0, 0, (byte) seconds, (byte) (seconds >> 8),
                (byte) (seconds >> 16), (byte) (seconds >> 24), (byte) milligrams, (byte) (milligrams >> 8), 0, 0x03};
    }

    /**
     * Serves records one frame each on the service's notified characteristic framesId: the first once
     * notifications are on, each next one when the app writes answer to answersId; then drops the link.
     */
    static void serveFrames(BluetoothGatt gatt, UUID serviceId, UUID framesId, UUID answersId, byte[] answer, byte[][] records) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Handler air = new Handler(Looper.getMainLooper());
        int[] next = {0};
        BluetoothGattService service = new BluetoothGattService(serviceId, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic frames = new BluetoothGattCharacteristic(framesId,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // Sends the next record, or drops the link once all are sent.
        Runnable send = () -> {
            if (next[0] < records.length) {
                byte[] frame = records[next[0]++];
                frames.setValue(frame);
                shadow.getGattCallback().onCharacteristicChanged(gatt, frames, frame);
            } else {
                shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        };
        frames.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    air.post(send);
                }
                return super.setValue(value);
            }
        });
        BluetoothGattCharacteristic acknowledgements = new BluetoothGattCharacteristic(answersId,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, answer)) {
                    air.post(send);
                }
                return super.setValue(value);
            }
        };
        service.addCharacteristic(frames);
        service.addCharacteristic(acknowledgements);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(frames);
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
