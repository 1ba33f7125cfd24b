package com.elralor.sdk;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * An {@link ExtractorInput} over a source opened at {@code position}. Bytes peeked ahead are kept
 * in a buffer until they are read; {@code peekOffset} is how far peeking has gone past
 * {@code position}. A failing source, or an end of input where none is allowed, is thrown as an
 * {@link UncheckedIOException} (an {@link EOFException} inside for the end).
 */
public final class DefaultExtractorInput implements ExtractorInput {
    public final ByteReader source;
    /** Length of the whole stream, or -1 when unknown. */
    public final long streamLength;
    /** Stream position of the next byte to read. */
    public long position;
    /** Bytes peeked past position. */
    public int peekOffset;
    public byte[] peekBuffer = new byte[65536];
    /** Bytes held in peekBuffer, starting at position. */
    public int peekLength;
    public final byte[] scratch = new byte[4096];

    public DefaultExtractorInput(ByteReader source, long position, long streamLength) {
        this.source = source;
        this.position = position;
        this.streamLength = streamLength;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        int bytesRead = readFromPeekBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead;
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int bytesRead = readFromPeekBuffer(target, offset, length);
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead != -1;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        readFully(target, offset, length, false);
    }

    @Override
    public boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return readFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public void skipFully(int length) {
        int bytesSkipped = Math.min(peekLength, length);
        consumePeeked(bytesSkipped);
        while (bytesSkipped < length && bytesSkipped != -1) {
            int chunk = Math.min(length, bytesSkipped + scratch.length);
            bytesSkipped = readFromSource(scratch, -bytesSkipped, chunk, bytesSkipped, false);
        }
        position += bytesSkipped;
    }

    /**
     * Peeks up to length bytes: the ones already peeked past peekOffset, or else one read of the
     * source. Returns -1 at the end of input.
     */
    public int peek(byte[] target, int offset, int length) {
        ensureSpaceForPeek(length);
        int bytesPeeked = Math.min(peekLength - peekOffset, length);
        if (bytesPeeked == 0) {
            bytesPeeked = readFromSource(peekBuffer, peekOffset, length, 0, true);
            if (bytesPeeked == -1) {
                return -1;
            }
            peekLength += bytesPeeked;
        }
        System.arraycopy(peekBuffer, peekOffset, target, offset, bytesPeeked);
        peekOffset += bytesPeeked;
        return bytesPeeked;
    }

    @Override
    public boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekOffset - length, target, offset, length);
        return true;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return peekFullyOrEnd(target, offset, length, allowEndOfInput);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) {
        peekFullyOrEnd(target, offset, length, false);
    }

    /** Moves the peek position on by length, reading the source as needed. */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        ensureSpaceForPeek(length);
        int bytesPeeked = peekLength - peekOffset;
        while (bytesPeeked < length) {
            bytesPeeked = readFromSource(peekBuffer, peekOffset, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            peekLength = peekOffset + bytesPeeked;
        }
        peekOffset += length;
        return true;
    }

    @Override
    public void advancePeekPosition(int length) {
        advancePeekPosition(length, false);
    }

    @Override
    public void resetPeekPosition() {
        peekOffset = 0;
    }

    @Override
    public long getPeekPosition() {
        return position + peekOffset;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    private void ensureSpaceForPeek(int length) {
        int required = peekOffset + length;
        if (required > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(required, peekBuffer.length * 2));
        }
    }

    private int readFromPeekBuffer(byte[] target, int offset, int length) {
        int count = Math.min(peekLength, length);
        if (count == 0) {
            return 0;
        }
        System.arraycopy(peekBuffer, 0, target, offset, count);
        consumePeeked(count);
        return count;
    }

    /** Drops the first count bytes of the peek buffer: they have been read. */
    private void consumePeeked(int count) {
        peekLength -= count;
        peekOffset = 0;
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
    }

    /**
     * Reads from the source into target[offset + alreadyRead ..]; returns the new total, or -1 at
     * the end of input when that is allowed (and nothing has been read yet).
     */
    private int readFromSource(byte[] target, int offset, int length, int alreadyRead,
            boolean allowEndOfInput) {
        if (Thread.interrupted()) {
            throw new UncheckedIOException(new java.io.InterruptedIOException());
        }
        int bytesRead;
        try {
            bytesRead = source.read(target, offset + alreadyRead, length - alreadyRead);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (bytesRead == -1) {
            if (alreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new UncheckedIOException(new EOFException());
        }
        return alreadyRead + bytesRead;
    }
}
