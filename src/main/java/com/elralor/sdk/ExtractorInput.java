/*
 * Extends ByteReader with methods that read, peek and skip byte ranges, and that report the
 * length, the read position and the peek position.
 */
package com.elralor.sdk;

public interface ExtractorInput extends ByteReader {
    void advancePeekPosition(int length);

    long getLength();

    long getPeekPosition();

    long getPosition();

    boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

    void peekFully(byte[] target, int offset, int length);

    void readFully(byte[] target, int offset, int length);

    boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

    void resetPeekPosition();

    void skipFully(int length);
}
