/*
 * Decodes a fixed binary record from a byte array. The first byte picks the byte order, two ints
 * are skipped, a timestamp in seconds is loaded into a Calendar, and four TrackingSample objects
 * get four ints each. The class loads the native library "android-library" when it is first
 * initialized and declares native entry points that take a long handle.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.sonic.protocol.thermometer;

import android.util.Log;
import com.elralor.sdk.ProtocolParserBase;
import com.elralor.sdk.TrackingSample;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

public class ThermometerProtocolParser extends ProtocolParserBase {

    static {
        // A load failure is swallowed, so the class still initializes without the library; calling
        // a native method would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("android-library");
        } catch (final UnsatisfiedLinkError ignored) {
        }
    }

    protected ThermometerProtocolParser() {
        super(0);
        /* do nothing */
    }

    private native int nativeProcess(final long mPointer, final double[] data);

    private native double nativeGetSignalLevel(final long mPointer);

    private native double[] nativeGetTrackingData(final long mPointer);

    private native long nativeInitialize();

    private native void nativeShutdown(final long mPointer);

    /**
     * Reads a byte-order flag, two ints, a timestamp in seconds and four samples of four ints each.
     */
    private int[] putNextInternal(final byte[] data) {
        final Calendar cal = Calendar.getInstance();
        final TrackingSample[] mSamples = {new TrackingSample(),
                new TrackingSample(), new TrackingSample(), new TrackingSample()};

        // A null array skips decoding entirely.
        if (data != null) {
            try {
                final ByteBuffer buffer = ByteBuffer.wrap(data);

                // A leading 0x00 selects big-endian for the rest of the buffer; any other first
                // byte, such as 0x01, selects little-endian.
                buffer.order(buffer.get() == 0x00 ?
                        ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

                // These two ints are read only to move past 8 bytes; their values are dropped.
                buffer.getInt();
                buffer.getInt();
                // Seconds are scaled to milliseconds, so 1000 becomes 1000000; the full record is
                // 1 + 8 + 8 + 64 = 81 bytes.
                cal.setTimeInMillis(buffer.getLong() * 1000L);

                for (TrackingSample mSample : mSamples) {
                    mSample.a = buffer.getInt();
                    mSample.b = buffer.getInt();
                    mSample.c = buffer.getInt();
                    mSample.d = buffer.getInt();
                }
            } catch (final BufferUnderflowException e) {
                // In a record shorter than 81 bytes, decoding stops at the first short read;
                // fields read before that keep their values, and the remaining samples stay as
                // constructed.
                Log.e("Deserializer", "Deserialize error", e);
            }
        }

        throw null;
    }

} // End class ThermometerProtocolParser
