// Stand-in for the AMP-01 urine-strip analyser MedKit supports (model etta-amp01), which no test can have: a
// classic Bluetooth device on Robolectric's shadows. It advertises its model as its name (as the other
// stand-ins do) and serves the serial-port (RFCOMM) socket the app opens to it: on the app's records request
// it sends one records frame per stored analysis, as the app's frame reader (U60.d) reads them, and then
// drops the link. A records frame: the lead byte 0x93, four zero bytes, the type 5, the number of frames,
// this frame's index, the number of records (1), the 14-byte record and a trailing 0; a record holds the
// time (year after 2000, month, day, hour, minute, second, in U60.d's bit layout), a mask with all eleven
// values present and each value's level index. Chosen, as no file gives them: the records request
// (Amp01Device.REQUEST) and one record per frame.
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

public final class UrineAnalyzer {
    public static final String MODEL = "etta-amp01";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final byte[] REQUEST = {(byte) 0x93, (byte) 0x8E, 0, 0, 0, 5};

    private UrineAnalyzer() {
    }

    /**
     * Puts the analyser at device on the air holding the analyses, each "time/levels": the time as
     * 2026-12-19T08:00:30 (its year 2000-2127), the levels eleven digits, each value's index in the
     * reader's table (urobilinogen, blood, bilirubin, ketone bodies, glucose, protein, pH, nitrites,
     * leukocytes, relative density, ascorbic acid). Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String... analyses) throws IOException {
        byte[][] frames = new byte[analyses.length][];
        for (int i = 0; i < analyses.length; i++) {
            frames[i] = frame(i, analyses.length, record(analyses[i]));
        }
        return onAir(device, frames);
    }

    /** As onAir with analyses, sending these frames as they are. */
    public static ScanResult onAir(BluetoothDevice device, byte[]... frames) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        Thread link = new Thread(() -> serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder(), frames), "AMP-01 stand-in");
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

    /** The records frame index of count holding the records (14 bytes each). */
    public static byte[] frame(int index, int count, byte[]... records) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[] {(byte) 0x93, 0, 0, 0, 0, 5, (byte) count, (byte) index, (byte) records.length}, 0, 9);
        for (byte[] record : records) {
            frame.write(record, 0, record.length);
        }
        frame.write(0);
        return frame.toByteArray();
    }

    /** One 14-byte record of a "time/levels" analysis. */
    public static byte[] record(String analysis) {
        String[] parts = analysis.split("/");
        LocalDateTime time = LocalDateTime.parse(parts[0]);
        int[] level = parts[1].chars().map(c -> c - '0').toArray();
        if (level.length != 11 || Arrays.stream(level).anyMatch(value -> value < 0 || value > 7)
                || time.getYear() < 2000 || time.getYear() > 2127) {
            throw new IllegalArgumentException("A record can't carry " + analysis);
        }
        int month = time.getMonthValue();
        int minute = time.getMinute();
        return new byte[] {0, 0,
                (byte) ((time.getYear() - 2000) | (month & 1) << 7),
                (byte) ((month >> 1) | time.getDayOfMonth() << 3),
                (byte) (time.getHour() | (minute & 7) << 5),
                (byte) (minute >> 3),
                (byte) time.getSecond(),
                0,
                // All eleven values present (mask 0x7FF), the urobilinogen index in bits 3-5 of the mask's high byte.
                (byte) 0xFF,
                (byte) (0x07 | level[0] << 3),
                (byte) (level[1] | level[2] << 3 | (level[3] & 3) << 6),
                (byte) (level[3] >> 2 | level[4] << 1 | level[5] << 4),
                (byte) (level[6] | level[7] << 3 | (level[8] & 3) << 6),
                (byte) (level[8] >> 2 | level[9] << 1 | level[10] << 4)};
    }

    /** The link's far end: answers the records request with the frames, then drops the link. */
    private static void serve(InputStream requests, OutputStream answers, byte[][] frames) {
        try {
            while (requests.available() == 0) {
                Thread.sleep(5);
            }
            byte[] buffer = new byte[64];
            int length = requests.read(buffer);
            if (Arrays.equals(Arrays.copyOf(buffer, Math.max(length, 0)), REQUEST)) {
                for (byte[] frame : frames) {
                    answers.write(frame);
                    answers.flush();
                    // One frame a read: the app's reader starts each read afresh.
                    Thread.sleep(50);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The app went away: the link drops.
        }
        // Returning drops the link: the app's next read finds the far end gone.
    }
}
