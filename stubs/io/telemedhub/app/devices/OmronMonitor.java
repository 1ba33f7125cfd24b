// Stand-in for the Omron-protocol blood-pressure monitor MedKit supports (model ixdadex-evolv), which no
// test can have: a Bluetooth LE peripheral on Robolectric's Bluetooth shadows. It advertises as the OHQ
// layer finds its monitors: the local name BLEsmart_<group id 0001><included group id 0002><address, hex>
// (the device group the shipped EU device list names, a blood pressure (BLP) device) and the OHQ
// manufacturer data (company 0x020E, type 3, flags: one registered user) with the first of the service UUIDs
// the OHQ scan filters on (BleUuids.j, 0xFFB5), and takes the bond the app asks
// for, or refuses it. It takes the GATT connection the app opens to it and offers the standard services the
// OHQ layer's STP mode reads, each laid out as the code parses it: Blood Pressure (Feature 2A49 read, 00 00;
// Measurement 2A35 indicating: once the app switches its indications on, one indication per stored reading,
// flags 0x06 (time stamp, pulse rate; mmHg), systolic, diastolic and mean arterial pressure as SFLOATs
// (exponent 0; the mean is diastolic + (systolic - diastolic) / 3), the time (year, low byte first, month,
// day, hours, minutes, seconds) and the pulse rate; a second later it drops the link), Current Time (2A2B: read,
// written by the app, notifying, first its time half a second after the app switches its notifications on; it keeps what
// the app writes as its clock), Battery (2A19: read, notifying, first its level once switched on), Device Information (System ID 2A23, Firmware 2A26 and Software Revision 2A28, read)
// and Generic Access (Device Name 2A00: its local name). Chosen, as no file gives them: the
// local name's group ids, the manufacturer data's flags, the battery level (80 %), the system id
// (01 02 03 04 05 06 07 08), the revisions ("1.0") and the clock it starts with (2026-01-01 00:00:00).
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class OmronMonitor {
    public static final String MODEL = "ixdadex-evolv";
    public static final int BATTERY = 80;
    private static final UUID BLOOD_PRESSURE = uuid(0x1810);
    private static final UUID MEASUREMENT = uuid(0x2A35);
    private static final UUID FEATURE = uuid(0x2A49);
    private static final UUID CURRENT_TIME_SERVICE = uuid(0x1805);
    private static final UUID CURRENT_TIME = uuid(0x2A2B);
    private static final UUID BATTERY_SERVICE = uuid(0x180F);
    private static final UUID BATTERY_LEVEL = uuid(0x2A19);
    private static final UUID DEVICE_INFORMATION = uuid(0x180A);
    private static final UUID SYSTEM_ID = uuid(0x2A23);
    private static final UUID FIRMWARE_REVISION = uuid(0x2A26);
    private static final UUID SOFTWARE_REVISION = uuid(0x2A28);
    private static final UUID GENERIC_ACCESS = uuid(0x1800);
    private static final UUID DEVICE_NAME = uuid(0x2A00);
    private static final UUID CLIENT_CONFIG = uuid(0x2902);
    private static final Map<String, OmronMonitor> ON_AIR = new ConcurrentHashMap<>();

    public final BluetoothDevice device;
    public final String localName;
    /** The times the app set the monitor's clock to (Current Time values), in order. */
    public final List<byte[]> clock = new CopyOnWriteArrayList<>();
    /** How often the monitor gave the app its battery level (a read, or the first notification once switched on). */
    public volatile int batteryReads;
    private final byte[][] records;

    private OmronMonitor(BluetoothDevice device, byte[][] records) {
        this.device = device;
        this.localName = "BLEsmart_00010002" + device.getAddress().replace(":", "");
        this.records = records;
    }

    /** The monitor on the air at device (the last put there), or null. */
    public static OmronMonitor at(BluetoothDevice device) {
        return ON_AIR.get(device.getAddress());
    }

    /**
     * Puts the monitor on the air at device holding the readings, each "systolic/diastolic/pulse/time"
     * (mmHg, beats per minute, a local time as 2026-12-19T08:00): it takes a bond when accept is true and
     * refuses it otherwise. Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, boolean accept, String... readings) {
        byte[][] records = new byte[readings.length][];
        for (int i = 0; i < readings.length; i++) {
            records[i] = record(readings[i]);
        }
        OmronMonitor monitor = new OmronMonitor(device, records);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(monitor.localName);
        shadow.setCreatedBond(accept);
        shadow.setGattConnectionInterceptor(monitor::serve);
        ON_AIR.put(device.getAddress(), monitor);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = monitor.localName.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        byte[] manufacturer = {6, (byte) 0xFF, 0x0E, 0x02, 0x03, 0x01, 0x00, 3, 0x03, (byte) 0xB5, (byte) 0xFF};
        record.write(manufacturer, 0, manufacturer.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** A Blood Pressure Measurement value for reading ("systolic/diastolic/pulse/time"). */
    static byte[] record(String reading) {
        String[] values = reading.split("/");
        int systolic = Integer.parseInt(values[0]);
        int diastolic = Integer.parseInt(values[1]);
        int pulse = Integer.parseInt(values[2]);
        LocalDateTime time = LocalDateTime.parse(values[3]);
        int mean = diastolic + (systolic - diastolic) / 3;
        return new byte[] {0x06, (byte) systolic, (byte) (systolic >> 8 & 0x0F), (byte) diastolic, (byte) (diastolic >> 8 & 0x0F),
                (byte) mean, (byte) (mean >> 8 & 0x0F), (byte) time.getYear(), (byte) (time.getYear() >> 8), (byte) time.getMonthValue(),
                (byte) time.getDayOfMonth(), (byte) time.getHour(), (byte) time.getMinute(), (byte) time.getSecond(),
                (byte) pulse, (byte) (pulse >> 8 & 0x0F)};
    }

    private void serve(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Handler air = new Handler(Looper.getMainLooper());
        BluetoothGattService bloodPressure = new BluetoothGattService(BLOOD_PRESSURE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        // The stored readings go out once the app switches the measurement's indications on; then the link drops.
        measurement.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    // After the answer to this write (which goes on the air first).
                    air.post(() -> air.post(() -> {
                        for (byte[] record : records) {
                            measurement.setValue(record);
                            shadow.getGattCallback().onCharacteristicChanged(gatt, measurement, record);
                        }
                        air.postDelayed(() -> shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                                BluetoothProfile.STATE_DISCONNECTED), 1000);
                    }));
                }
                return super.setValue(value);
            }
        });
        bloodPressure.addCharacteristic(measurement);
        bloodPressure.addCharacteristic(readable(FEATURE, 0, new byte[] {0, 0}));
        shadow.allowCharacteristicNotification(measurement);
        BluetoothGattService currentTime = new BluetoothGattService(CURRENT_TIME_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic time = new BluetoothGattCharacteristic(CURRENT_TIME, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                boolean writtenByTheApp = StackWalker.getInstance().walk(frames -> frames.anyMatch(
                        frame -> frame.getClassName().startsWith("com.elralor.")));
                if (writtenByTheApp && getValue() != null) {
                    clock.add(value.clone());
                }
                return super.setValue(value);
            }
        };
        time.setValue(new byte[] {(byte) 0xEA, 0x07, 1, 1, 0, 0, 0, 4, 0, 0});
        time.addDescriptor(notifyingConfig(gatt, shadow, air, time));
        currentTime.addCharacteristic(time);
        shadow.allowCharacteristicNotification(time);
        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = readable(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[] {BATTERY});
        level.addDescriptor(notifyingConfig(gatt, shadow, air, level));
        battery.addCharacteristic(level);
        shadow.allowCharacteristicNotification(level);
        BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        information.addCharacteristic(readable(SYSTEM_ID, 0, new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        information.addCharacteristic(readable(FIRMWARE_REVISION, 0, "1.0".getBytes(StandardCharsets.US_ASCII)));
        information.addCharacteristic(readable(SOFTWARE_REVISION, 0, "1.0".getBytes(StandardCharsets.US_ASCII)));
        BluetoothGattService access = new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        access.addCharacteristic(readable(DEVICE_NAME, 0, localName.getBytes(StandardCharsets.US_ASCII)));
        for (BluetoothGattService service : new BluetoothGattService[] {access, bloodPressure, currentTime, battery, information}) {
            shadow.addDiscoverableService(service);
        }
        // The peripheral takes the connection a moment after the app asks for it; its answers to the
        // app's reads and writes come over the air, after the call that asked (Robolectric's GATT
        // would answer within the call).
        air.post(() -> {
            shadow.setGattCallback(new OverTheAir(shadow.getGattCallback(), air));
            gatt.connect();
        });
    }

    /** The app's GATT callback, answered a moment after the app's request, as a peripheral answers. */
    private static final class OverTheAir extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final Handler air;

        OverTheAir(BluetoothGattCallback app, Handler air) {
            this.app = app;
            this.air = air;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            air.post(() -> app.onCharacteristicRead(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            air.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            air.post(() -> app.onDescriptorRead(gatt, descriptor, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            air.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            air.post(() -> app.onMtuChanged(gatt, mtu, status));
        }
    }

    private BluetoothGattCharacteristic readable(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ | properties,
                BluetoothGattCharacteristic.PERMISSION_READ) {
            @Override
            public byte[] getValue() {
                if (BATTERY_LEVEL.equals(uuid) && StackWalker.getInstance().walk(frames -> frames.anyMatch(
                        frame -> frame.getClassName().equals(ShadowBluetoothGatt.class.getName())))) {
                    batteryReads++;
                }
                return super.getValue();
            }
        };
        characteristic.setValue(value);
        return characteristic;
    }

    /** A client configuration whose notifications, once switched on, start with the characteristic's value. */
    private BluetoothGattDescriptor notifyingConfig(BluetoothGatt gatt, ShadowBluetoothGatt shadow, Handler air,
            BluetoothGattCharacteristic characteristic) {
        return new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    // Its time comes half a second later (after the app's next requests, as the clock ticks).
                    air.post(() -> air.postDelayed(() -> {
                        if (BATTERY_LEVEL.equals(characteristic.getUuid())) {
                            batteryReads++;
                        }
                        shadow.getGattCallback().onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
                    }, CURRENT_TIME.equals(characteristic.getUuid()) ? 500 : 0));
                }
                return super.setValue(value);
            }
        };
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
