/*
 * Checks the AC-3 extractor (Mp3Extractor) and the AC-4 sniffer (Mp3Extractor2) on byte streams
 * built in the test, and checks TimestampSeeker against a three-entry table. Each stream is read
 * through DefaultExtractorInput over a ByteArrayInputStream. Track stands in for the extractor's
 * output, recording the format it is given and each sample's time and size.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AC-3 and AC-4 extractors' sync-word and frame-size rules, on small streams the test builds. */
@RunWith(RobolectricTestRunner.class)
public class ExtractorRulesTest {
    /** One 48 kHz stereo AC-3 frame of 128 bytes (frame-size code 0), or with another size code. */
    private static byte[] frame(int sizeCode) {
        byte[] frame = new byte[128];
        // The AC-3 sync word 0x0B77 opens every frame.
        frame[0] = 0x0B;
        frame[1] = 0x77;
        // The top two bits stay 0, the 48 kHz rate code, and the low six bits are the frame-size
        // code; code 0 at 48 kHz means 64 words, which is 128 bytes.
        frame[4] = (byte) sizeCode;
        // The bitstream id 8 sits in the byte's top five bits.
        frame[5] = (byte) (8 << 3);
        // Audio coding mode 2, front left and right, in the top three bits with the LFE bit left
        // clear, which gives the two channels checked below.
        frame[6] = (byte) (2 << 5);
        return frame;
    }

    private static byte[] stream(int frames, int sizeCode) {
        // Frames are laid end to end at a 128-byte stride whatever sizeCode says, so a stream with
        // a bad code still carries its sync word every 128 bytes.
        byte[] out = new byte[frames * 128];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(frame(sizeCode), 0, out, i * 128, 128);
        }
        return out;
    }

    private static DefaultExtractorInput input(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Reads come straight from the byte stream; the input starts at position 0 and its length
        // is the array's length.
        return new DefaultExtractorInput((buffer, offset, length) -> in.read(buffer, offset, length), 0, bytes.length);
    }

    /** Records what the extractor hands its one track. */
    private static final class Track implements TrackOutput, Connection2 {
        Format format;
        final List<Integer> sampleSizes = new ArrayList<>();
        final List<Long> sampleTimesUs = new ArrayList<>();

        @Override
        public TrackOutput request(int id, int type) {
            // Every track id and type get this one recorder, so the test sees only one track.
            return this;
        }

        @Override
        public void setListener(SeekMap seekMap) {
        }

        @Override
        public void open() {
        }

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) {
            // Only the ParsableByteArray form is expected; if the extractor used this one, the
            // test would fail here.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int part) {
            // Consumes the sample's bytes so the extractor's buffer moves past them.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            sampleTimesUs.add(timeUs);
            sampleSizes.add(size);
        }
    }

    @Test
    public void framesWithTheSyncWordAreFoundAndCutIntoSamples() {
        byte[] bytes = stream(5, 0);
        // Sniffing uses its own input and extractor, so reading below starts again from byte 0.
        assertTrue(new Mp3Extractor().sniff(input(bytes)));

        Mp3Extractor extractor = new Mp3Extractor();
        Track track = new Track();
        extractor.init(track);
        DefaultExtractorInput in = input(bytes);
        // Reads until the extractor returns -1 at the end of the input.
        while (extractor.read2(in, new SessionTimer()) != -1) {
        }
        assertEquals("audio/ac3", track.format.sampleMimeType);
        assertEquals(2, track.format.channelCount);
        assertEquals(48000, track.format.sampleRate);
        // Five frames each give one 128-byte sample.
        assertEquals(List.of(128, 128, 128, 128, 128), track.sampleSizes);
        // An AC-3 frame holds 1536 samples, and 1536 / 48000 s is 32000 µs, so the second sample
        // starts at 32000.
        assertEquals(32000L, (long) track.sampleTimesUs.get(1));
    }

    @Test
    public void noSyncWordOrAnUnknownSizeCodeIsNotAc3() {
        // All-zero bytes contain no 0x0B77 anywhere.
        assertFalse(new Mp3Extractor().sniff(input(new byte[9000])));
        // The sync word is present, but size code 63 lies outside the AC-3 frame-size table.
        assertFalse(new Mp3Extractor().sniff(input(stream(5, 0x3F))));
    }

    /** AC-4 frames: sync 0xAC40 with a 16-bit size after a 4-byte header, 0xAC41 adds a 2-byte CRC. */
    private static byte[] ac4Stream(int frames, int sync, int payload) {
        // A 4-byte header, plus 2 bytes of CRC for 0xAC41; with 60 payload bytes a frame is 64 or
        // 66 bytes, so five frames take 320 or 330.
        int frameSize = payload + (sync == 0xAC41 ? 6 : 4);
        byte[] out = new byte[frames * frameSize];
        for (int i = 0; i < frames; i++) {
            int at = i * frameSize;
            // Sync word and then payload size, each big-endian; the payload bytes stay zero.
            out[at] = (byte) (sync >> 8);
            out[at + 1] = (byte) sync;
            out[at + 2] = (byte) (payload >> 8);
            out[at + 3] = (byte) payload;
        }
        return out;
    }

    @Test
    public void ac4FramesAreFoundByTheirSyncWordAndSizeField() {
        assertTrue(new Mp3Extractor2().sniff(input(ac4Stream(5, 0xAC40, 60))));
        assertTrue(new Mp3Extractor2().sniff(input(ac4Stream(5, 0xAC41, 60))));
        assertFalse(new Mp3Extractor2().sniff(input(new byte[9000])));
    }

    @Test
    public void theSeekerHandsOutTheSeekPointAtOrBeforeTheTargetOnce() {
        ConnectionSettings table = new ConnectionSettings(0, false);
        table.values = new long[]{0, 4096, 8192};
        TimestampSeeker seeker = new TimestampSeeker(null, null, 0, -1);
        seeker.seekTable = table;
        seeker.startSeek(5000);
        // The table's points are 0, 4096 and 8192, so a target of 5000 picks 4096, returned the
        // first time as -(4096 + 2) = -4098.
        assertEquals(-(4096 + 2), seeker.read(null));
        // Once that point has been handed out, the next read gives -1.
        assertEquals(-1, seeker.read(null));
    }
}
