// Stand-in for the NC150 thermometer MedKit supports (model microlife-nc150bt), which no test can have: a
// GATT peripheral on Robolectric's Bluetooth shadows. It advertises its model as its name (as the other
// stand-ins do), takes the GATT connection the app opens to it, offers a notifying frame characteristic
// and a command characteristic, and, once the app switches notifications on, notifies its first stored
// reading as a frame; each GET_DATA command the app writes brings the next one, and after the last one's
// GET_DATA it drops the link. A frame is laid out as the app's MicrolifeResponseParser reads it: the header
// 0x4D, the packet code 0x01 (a stored reading), 0x00 0x00, the data length 8, then the data (the value in
// hundredths, low byte first; a second value, 0; the day with the month's top two bits, the hour with its
// low two bits, the minute, the year after 2000) and the sum of the bytes before it. Chosen, as no file
// gives them: the service and characteristic UUIDs, the frame header, codes and checksum (as
// CoroutineHelper.packetTypeOf and buildCommand read and write them).
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

public final class ForeheadThermometer {
    public static final String MODEL = "microlife-nc150bt";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID FRAMES = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID COMMANDS = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final byte[] GET_DATA = {0x4D, 0x02, 0, 0, 0, 0x4F};

    private ForeheadThermometer() {
    }

    /**
     * Puts the thermometer at device on the air holding the readings, each "value/time" (the value
     * 0.00-655.35, the time as 2026-12-19T08:00, its year 2000-2063). Returns its advertisement, for
     * the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String... readings) {
        byte[][] frames = new byte[readings.length][];
        for (int i = 0; i < readings.length; i++) {
            frames[i] = frame(readings[i]);
        }
        return onAir(device, frames);
    }

    /** As onAir with readings, sending these frames as they are. */
    public static ScanResult onAir(BluetoothDevice device, byte[]... frames) {
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(gatt -> GlucoseMeter.serveFrames(gatt, SERVICE, FRAMES, COMMANDS, GET_DATA, frames));
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** The stored-reading frame of one "value/time" reading. */
    public static byte[] frame(String reading) {
        String[] values = reading.split("/");
        int value = (int) Math.round(Double.parseDouble(values[0]) * 100);
        LocalDateTime time = LocalDateTime.parse(values[1]);
        if (value < 0 || value > 0xFFFF || time.getYear() < 2000 || time.getYear() > 2063) {
            throw new IllegalArgumentException("A frame can't carry " + reading);
        }
        int month = time.getMonthValue();
        byte[] frame = {0x4D, 0x01, 0, 0, 8, (byte) value, (byte) (value >> 8), 0, 0,
                (byte) (time.getDayOfMonth() | (month >> 2) << 6), (byte) (time.getHour() | (month & 3) << 6),
                (byte) time.getMinute(), (byte) (time.getYear() - 2000), 0};
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
