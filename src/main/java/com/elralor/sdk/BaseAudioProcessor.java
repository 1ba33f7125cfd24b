/*
 * Base class for media3 audio processors that keeps the shared format and buffer bookkeeping, so a
 * subclass only picks an output format in onConfigure and fills output. configure records a
 * pending input format and the pending output format from onConfigure. flush copies those pending
 * formats into the active ones and clears output and end of stream, and reset flushes before
 * returning every format to NOT_SET. A subclass writes processed audio into the buffer from
 * replaceOutputBuffer, and getOutput hands that buffer to the caller once.
 */
package com.elralor.sdk;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
    public boolean inputEnded;
    public ByteBuffer buffer = AudioProcessor.EMPTY_BUFFER;
    public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;
    public AudioFormat inputFormat = AudioFormat.NOT_SET;
    public AudioFormat outputFormat = AudioFormat.NOT_SET;
    public AudioFormat activeInputFormat = AudioFormat.NOT_SET;
    public AudioFormat activeOutputFormat = AudioFormat.NOT_SET;

    public abstract AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

    /**
     * isActive reads the pending outputFormat, so it turns true right after configure, before any
     * flush makes that format active.
     */
    @Override
    public boolean isActive() {
        return this.outputFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final void reset() {
        // flush runs first, so onFlush is called before onReset, and the active formats are
        // briefly set from the pending ones before everything is cleared.
        flush();
        this.buffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat notSet = AudioFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.activeInputFormat = notSet;
        this.activeOutputFormat = notSet;
        onReset();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer output = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return output;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    /**
     * Ended only when end of stream was queued and getOutput has already taken the last output
     * buffer.
     */
    @Override
    public boolean isEnded() {
        return this.inputEnded && this.outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
        this.activeInputFormat = this.inputFormat;
        this.activeOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        this.inputFormat = inputAudioFormat;
        this.outputFormat = onConfigure(inputAudioFormat);
        // If onConfigure returns NOT_SET the processor stays inactive, and the caller also gets
        // NOT_SET.
        return isActive() ? this.outputFormat : AudioFormat.NOT_SET;
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    /**
     * Reuses the held buffer when its capacity is at least i, else allocates a direct native-order
     * buffer of i bytes. For example, capacity 4096 and i 8192 give a new 8192-byte buffer. The
     * result also becomes the pending output.
     */
    public final ByteBuffer replaceOutputBuffer(int i) {
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            this.buffer.clear();
        }
        ByteBuffer buffer = this.buffer;
        this.outputBuffer = buffer;
        return buffer;
    }
}
