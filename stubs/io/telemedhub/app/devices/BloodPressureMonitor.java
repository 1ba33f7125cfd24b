// Stand-in for the BP08 blood-pressure monitor MedKit supports (model contec-bp08abt), which no test can
// have: a classic Bluetooth device on Robolectric's shadows. It advertises its model as its name (as the
// other stand-ins do: that is how the collector finds it) and serves the RFCOMM socket the app opens to it
// (Robolectric hands out one socket for every createRfcommSocketToServiceRecord), answering each request
// as the app's response handler (TaggedHolder.writeResponse on ResponseCodec) reads the answer: the time
// check (0x42 0x8F ...) with a frame of code 72, the acknowledgement that brings with a second 72, the
// record request that brings (67 66 1 7 5 0) with one record frame (code 48) per reading the test or calls
// file gave, each after the app has acknowledged the one before, built from those values as the app's
// BloodDataReader reads a record, and then a frame of code 70 (the end), after which it drops the link.
// Chosen, as no file gives them: the answer frames of their code byte alone, and the record's fifth byte 0.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

public final class BloodPressureMonitor {
    public static final String MODEL = "contec-bp08abt";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final byte[] TIME_CHECK = {0x42, -113, -1, -2, -3, -4};
    private static final byte[] ACK = {6};
    private static final byte[] RECORD_REQUEST = {67, 66, 1, 7, 5, 0};

    private BloodPressureMonitor() {
    }

    /**
     * Puts the monitor at device on the air holding the readings, each "systolic/diastolic/pulse/time"
     * (values 0-255, the time as 2024-03-07T08:30, its year 2000-2099), which it sends when the app
     * connects and asks for them. Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String... readings) throws IOException {
        byte[][] records = new byte[readings.length][];
        for (int i = 0; i < readings.length; i++) {
            records[i] = record(readings[i]);
        }
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        Thread link = new Thread(() -> serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder(), records), "BP08 stand-in");
        link.setDaemon(true);
        link.start();
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        byte[] name = MODEL.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, 0L);
    }

    /** One record frame: code 48, systolic, diastolic, pulse, 0, then the year after 2000, month, day, hour, minute. */
    static byte[] record(String reading) {
        String[] values = reading.split("/");
        int[] pressure = {Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2])};
        LocalDateTime time = LocalDateTime.parse(values[3]);
        if (Arrays.stream(pressure).anyMatch(value -> value < 0 || value > 255) || time.getYear() < 2000 || time.getYear() > 2099) {
            throw new IllegalArgumentException("A record can't carry " + reading);
        }
        return new byte[] {48, (byte) pressure[0], (byte) pressure[1], (byte) pressure[2], 0, (byte) (time.getYear() - 2000),
                (byte) time.getMonthValue(), (byte) time.getDayOfMonth(), (byte) time.getHour(), (byte) time.getMinute()};
    }

    /** The link's far end: answers the app's requests in turn; on any other request, or once done, it drops the link. */
    private static void serve(InputStream requests, OutputStream answers, byte[][] records) {
        try {
            expect(requests, TIME_CHECK);
            answer(answers, new byte[] {72});
            expect(requests, ACK);
            answer(answers, new byte[] {72});
            expect(requests, RECORD_REQUEST);
            for (byte[] record : records) {
                answer(answers, record);
                expect(requests, ACK);
            }
            answer(answers, new byte[] {70});
        } catch (IOException | InterruptedException e) {
            // The app went away, or asked for something else: the link drops.
        }
        // Returning drops the link: the app's next read finds the far end gone.
    }

    /** Flushed, which wakes the app's read at once. */
    private static void answer(OutputStream answers, byte[] frame) throws IOException {
        answers.write(frame);
        answers.flush();
    }

    /** The next request, once one is there (a pipe's blocking read only looks once a second). */
    private static void expect(InputStream requests, byte[] request) throws IOException, InterruptedException {
        while (requests.available() == 0) {
            Thread.sleep(5);
        }
        byte[] buffer = new byte[64];
        int length = requests.read(buffer);
        if (!Arrays.equals(Arrays.copyOf(buffer, Math.max(length, 0)), request)) {
            throw new IOException("Unexpected request: " + Arrays.toString(Arrays.copyOf(buffer, Math.max(length, 0))));
        }
    }
}
