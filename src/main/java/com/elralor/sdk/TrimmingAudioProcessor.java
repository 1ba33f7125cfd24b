/*
 * Audio processor that drops trimStartFrames frames from the start of a stream and holds back
 * trimEndFrames frames at its end. Only input with encoding 2 is accepted. A flush after
 * configuration sizes the end buffer and the start-trim budget. queueInput then skips start bytes
 * and keeps the last end-buffer's worth of bytes back, emitting everything older.
 * trimmedFrameCount adds up the frames removed at both ends.
 */
package com.elralor.sdk;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends BaseAudioProcessor {
    /**
     * Set by onConfigure and cleared by the next flush, so the trim setup runs once per
     * configuration.
     */
    public boolean active;
    public int trimStartFrames;
    public int trimEndFrames;
    public byte[] endBuffer;
    public int endBufferSize;
    public int pendingTrimStartBytes;
    public long trimmedFrameCount;

    @Override
    public final void onReset() {
        endBuffer = BuildInfo.EMPTY_BYTES;
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat format) throws UnhandledAudioFormatException {
        if (format.encoding != 2) {
            throw new UnhandledAudioFormatException(format);
        }
        active = true;
        // When both trims are zero, NOT_SET is returned instead of the input format.
        return (trimStartFrames == 0 && trimEndFrames == 0) ? AudioFormat.NOT_SET : format;
    }

    @Override
    public final void onFlush() {
        if (active) {
            active = false;
            int i = trimEndFrames;
            int i2 = inputFormat.bytesPerFrame;
            // Example: trimEndFrames 100 at 4 bytes per frame gives a 400-byte end buffer, and
            // trimStartFrames 50 gives 200 bytes to skip.
            endBuffer = new byte[(i * i2)];
            pendingTrimStartBytes = trimStartFrames * i2;
        }
        // Bytes held from before the flush are discarded on every flush.
        endBufferSize = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (active) {
            int i = endBufferSize;
            if (i > 0) {
                // The held tail is counted as trimmed and dropped, so it is never output.
                trimmedFrameCount += (long) (i / inputFormat.bytesPerFrame);
            }
            endBufferSize = 0;
        }
    }

    @Override
    public final ByteBuffer getOutput() {
        if (super.isEnded()) {
            int i = endBufferSize;
            if (i > 0) {
                ((Buffer) replaceOutputBuffer(i).put(endBuffer, 0, endBufferSize)).flip();
                endBufferSize = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        // Stays false while held bytes are still waiting to be emitted through getOutput.
        return super.isEnded() && endBufferSize == 0;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        ByteBuffer byteBuffer2 = byteBuffer;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i = limit - position;
        if (i != 0) {
            int min = Math.min(i, pendingTrimStartBytes);
            // Example: pendingTrimStartBytes 200 with 1000 bytes in skips 200 bytes and counts 200
            // / 4 = 50 frames at 4 bytes per frame.
            trimmedFrameCount += (long) (min / inputFormat.bytesPerFrame);
            pendingTrimStartBytes -= min;
            ((Buffer) byteBuffer2).position(position + min);
            // Output starts only once the whole start trim is used up; until then the rest of this
            // input stays unread.
            if (pendingTrimStartBytes <= 0) {
                // Bytes to emit are the held bytes plus the new bytes, minus what the end buffer
                // must keep.
                int i2 = (endBufferSize + (i - min)) - endBuffer.length;
                ByteBuffer replaceOutputBuffer = replaceOutputBuffer(i2);
                // Oldest held bytes go out first; example: end buffer full at 400, 1000 new bytes,
                // so 1000 are emitted, 400 held and 600 new.
                int clamp = BuildInfo.clamp(i2, 0, endBufferSize);
                replaceOutputBuffer.put(endBuffer, 0, clamp);
                int clamp2 = BuildInfo.clamp(i2 - clamp, 0, i - min);
                ((Buffer) byteBuffer).limit(byteBuffer.position() + clamp2);
                replaceOutputBuffer.put(byteBuffer2);
                ((Buffer) byteBuffer2).limit(limit);
                int i3 = i - min;
                int i5 = endBufferSize - clamp;
                endBufferSize = i5;
                byte[] bArr = endBuffer;
                // Remaining held bytes slide to the front, and the last new bytes refill the
                // buffer behind them; in the example, the final 400 input bytes become the new
                // tail.
                System.arraycopy(bArr, clamp, bArr, 0, i5);
                byteBuffer2.get(endBuffer, endBufferSize, i3 - clamp2);
                endBufferSize += i3 - clamp2;
                ((Buffer) replaceOutputBuffer).flip();
            }
        }
    }
}
