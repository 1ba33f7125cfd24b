/*
 * Checks two media paths. The video player plug-in is driven over its method channel on
 * MainActivity's engine with a generated WAV file, while its ExoPlayer is watched directly as the
 * main looper is idled; playerId 1 is the id the create call answered. The AES data source is
 * checked by encrypting a buffer with the JDK's cipher, serving the ciphertext from an in-memory
 * upstream source and reading it back through the decrypting source.
 */
package io.telemedhub.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.elralor.sdk.AesDecryptingDataSource;
import com.elralor.sdk.DataSource2;
import com.elralor.sdk.HttpRequest;
import com.elralor.sdk.TransferObserver;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The media pieces' jobs: the video player from Dart's call through MainActivity, the AES data source. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /** A WAV file of 2 s of 8 kHz mono 16-bit silence, as the app would be given one. */
    private static byte[] wav() {
        // 2 s × 8000 samples/s × 2 bytes a sample = 32000 data bytes, after the 44-byte header.
        int data = 2 * 8000 * 2;
        ByteBuffer out = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        out.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        // The fmt chunk: size 16, PCM format 1, one channel, 8000 Hz, byte rate 8000 × 2 = 16000,
        // block align 2, 16 bits a sample.
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes()).putInt(data);
        // The data bytes are left as the buffer's zeros, which is the silence.
        return out.array();
    }

    /** Idles the main looper until the player is in the state (its playback thread runs by itself). */
    private static void awaitState(ExoPlayer player, int state) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, before the assertion fails on the last state seen;
        // sleeping gives the player's thread time while idling runs main-thread messages.
        for (int i = 0; i < 500 && player.getPlaybackState() != state; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(state, player.getPlaybackState());
    }

    @Test
    public void videoPlayerPlaysPausesAndSeeksAFileItIsGiven() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        File file = new File(activity.getCacheDir(), "clip.wav");
        Files.write(file.toPath(), wav());

        // create answers the new player's id, 1, which every later call passes as playerId.
        assertEquals("success 1", dart.call("flutter.io/videoPlayer create {\"uri\": \"" + Uri.fromFile(file) + "\"}"));
        VideoPlayerPlugin plugin =
                (VideoPlayerPlugin) activity.getFlutterEngine().getPlugins().get(VideoPlayerPlugin.class);
        ExoPlayer player = plugin.player(1L).exoPlayer;
        awaitState(player, Player.STATE_READY);
        Format format = player.getAudioFormat();
        assertEquals(8000, format.sampleRate);
        assertEquals(1, format.channelCount);
        // 32000 data bytes at 16000 bytes a second give the 2000 ms duration.
        assertEquals(2000L, player.getDuration());

        assertEquals("success null", dart.call("flutter.io/videoPlayer play {\"playerId\": 1}"));
        assertTrue(player.isPlaying());
        // The clip plays to its end in real time, well within awaitState's limit.
        awaitState(player, Player.STATE_ENDED);
        // At the end the position equals the duration.
        assertEquals("success 2000", dart.call("flutter.io/videoPlayer position {\"playerId\": 1}"));
        assertEquals("success null", dart.call("flutter.io/videoPlayer pause {\"playerId\": 1}"));
        // Seeking after the pause brings the player back to READY without playing.
        assertEquals("success null", dart.call("flutter.io/videoPlayer seekTo {\"playerId\": 1, \"position\": 500}"));
        awaitState(player, Player.STATE_READY);
        assertEquals(false, player.isPlaying());
        assertEquals("success 500", dart.call("flutter.io/videoPlayer position {\"playerId\": 1}"));
        assertEquals("success null", dart.call("flutter.io/videoPlayer dispose {\"playerId\": 1}"));
        // After dispose the id is unknown, so play answers an error with code no_player.
        assertEquals("error no_player no player with id 1 null", dart.call("flutter.io/videoPlayer play {\"playerId\": 1}"));
    }

    /** An upstream source over bytes in memory. */
    private static final class BytesSource implements DataSource2 {
        private final byte[] bytes;
        /**
         * -1 marks a source that is closed or not yet opened.
         */
        private int position = -1;

        BytesSource(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void addTransferListener(TransferObserver observer) {
        }

        @Override
        public long open(HttpRequest request) {
            // open starts at the request's position and returns the bytes left from there.
            position = (int) request.position;
            return bytes.length - position;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // -1 at the end is the end-of-input signal the decrypting source reads on.
            if (position >= bytes.length) {
                return -1;
            }
            // A read never copies past the end, so the last one may return fewer than length
            // bytes.
            int n = Math.min(length, bytes.length - position);
            System.arraycopy(bytes, position, buffer, offset, n);
            position += n;
            return n;
        }

        @Override
        public Uri getUri() {
            return Uri.parse("memory://clip");
        }

        @Override
        public void close() {
            position = -1;
        }
    }

    @Test
    public void aesDataSourceReadsBackWhatWasEncrypted() throws Exception {
        // Key and IV are filled from the loop index, so every run encrypts the same way.
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) i;
            iv[i] = (byte) (15 - i);
        }
        // 1000 bytes is not a multiple of the 16-byte block, so PKCS5 padding grows the ciphertext
        // to 63 × 16 = 1008 bytes, which the source must strip.
        byte[] plain = new byte[1000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 7);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain);

        AesDecryptingDataSource source = new AesDecryptingDataSource(new BytesSource(encrypted), key, iv);
        // open answers -1, not the ciphertext's 1008 bytes.
        assertEquals(-1L, source.open(new HttpRequest(Uri.parse("memory://clip"))));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        // Reading in 100-byte pieces until -1 makes the reads cross the cipher's 16-byte block
        // boundaries.
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            read.write(buffer, 0, n);
        }
        source.close();
        assertArrayEquals(plain, read.toByteArray());
        // getUri gives the upstream source's URI.
        assertEquals("memory://clip", source.getUri().toString());
    }
}
