package com.elralor.sdk;

import java.nio.ByteBuffer;

/**
 * Turns a raw camera buffer into a DecodedFrame; null when the frame cannot be decoded.
 */
public interface FrameDecoder {
    DecodedFrame process(ByteBuffer buffer, int width, int height, int yRowStride, int uvRowStride);
}
