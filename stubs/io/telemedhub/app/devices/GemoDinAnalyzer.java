// Stand-in for the GemoDin analyzer MedKit supports (model gemodin), which no test can have: a classic
// Bluetooth device on Robolectric's shadows. It advertises its model as its name (as the other stand-ins do)
// and serves the serial-port (RFCOMM) socket the app opens to it, answering each command frame the app's
// client (DeviceCommandClient) sends, in the frames ByteUtil builds and parses (the header A5, the code, the
// data, an XOR of the bytes before it): the status (01), the date (04) and the time (05) with C0 (OK), the
// analyses count (02) with the number of analyses it holds (two bytes, high first), each read (03) of an
// index with the reply it holds there, and a read past them with no analysis (the read's code and index
// alone). It serves until the app closes the socket.
package io.telemedhub.app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

public final class GemoDinAnalyzer {
    public static final String MODEL = "gemodin";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int HEADER = 0xA5;
    private static final int OK = 0xC0;

    private GemoDinAnalyzer() {
    }

    /**
     * Puts the analyzer at device on the air holding the analyses, each "time/test/value" (the time as
     * 2026-12-19T08:00, its year 2000-2255; the test's code 0-255; the value, its digits 0-65535 with up
     * to 255 decimals), or "-" for an index it answers with a frame of another code (the status's, as long
     * as an analysis's).
     * Returns its advertisement, for the LE scan.
     */
    public static ScanResult onAir(BluetoothDevice device, String... analyses) throws IOException {
        byte[][] replies = new byte[analyses.length][];
        for (int i = 0; i < analyses.length; i++) {
            replies[i] = analyses[i].equals("-") ? frame(0x01, new int[11]) : frame(0x03, analysis(i, analyses[i]));
        }
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        Thread link = new Thread(() -> serve(socket, shadow.getOutputStreamSink(), shadow.getInputStreamFeeder(), replies), "GemoDin stand-in");
        link.setDaemon(true);
        link.start();
        return GlucoseMeter.advertisement(device, MODEL);
    }

    /** A read reply's data for the analysis at index: index, time (year after 2000, month, day, hour, minute), test, value, decimals. */
    private static int[] analysis(int index, String analysis) {
        String[] parts = analysis.split("/");
        LocalDateTime time = LocalDateTime.parse(parts[0]);
        int test = Integer.parseInt(parts[1]);
        BigDecimal value = new BigDecimal(parts[2]);
        int digits = value.unscaledValue().intValueExact();
        if (time.getYear() < 2000 || time.getYear() > 2255 || test < 0 || test > 255 || digits < 0 || digits > 0xFFFF
                || value.scale() < 0 || value.scale() > 255) {
            throw new IllegalArgumentException("An analysis can't carry " + analysis);
        }
        return new int[] {index >> 8, index & 0xFF, time.getYear() - 2000, time.getMonthValue(), time.getDayOfMonth(),
                time.getHour(), time.getMinute(), test, digits >> 8, digits & 0xFF, value.scale()};
    }

    /** A frame of code holding data. */
    private static byte[] frame(int code, int... data) {
        byte[] frame = new byte[data.length + 3];
        frame[0] = (byte) HEADER;
        frame[1] = (byte) code;
        for (int i = 0; i < data.length; i++) {
            frame[i + 2] = (byte) data[i];
        }
        for (int i = 0; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        return frame;
    }

    /** The link's far end: answers each command, until the app closes the socket. */
    private static void serve(BluetoothSocket socket, InputStream commands, OutputStream answers, byte[][] replies) {
        boolean connected = false;
        try {
            byte[] buffer = new byte[64];
            while (true) {
                if (commands.available() == 0) {
                    if (socket.isConnected()) {
                        connected = true;
                    } else if (connected) {
                        return;
                    }
                    Thread.sleep(5);
                    continue;
                }
                int length = commands.read(buffer);
                if (length < 3 || (buffer[0] & 0xFF) != HEADER) {
                    continue;
                }
                int code = buffer[1] & 0xFF;
                byte[] answer;
                if (code == 0x02) {
                    answer = frame(code, replies.length >> 8, replies.length & 0xFF);
                } else if (code == 0x03 && length >= 5) {
                    int index = (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
                    answer = index < replies.length ? replies[index] : frame(code, index >> 8, index & 0xFF);
                } else {
                    answer = frame(code, OK);
                }
                answers.write(answer);
                answers.flush();
            }
        } catch (IOException | InterruptedException e) {
            // The app went away: the link drops.
        }
    }
}
