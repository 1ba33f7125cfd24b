package com.elralor.sdk;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The USB camera's frame decoder (kind 16): a USB frame needs no turning to the device's
 * orientation, so its pixels (ARGB_8888, width by height) become the bitmap as they are, tagged
 * with rotation 0, and every orientation counts as supported.
 */
public final class DefaultFrameProcessor implements FrameDecoder, Countable2 {
    public final int kind;

    /**
     * As an OGSC session's vital-data timer (SessionHolder, kind 17): the ms READING_MEASUREMENT
     * waits before, and then between, its timeout checks (chosen value: no file gives it).
     */
    @Override
    public int count() {
        return 30000;
    }

    public DefaultFrameProcessor(int kind) {
        this.kind = kind;
    }

    @Override
    public DecodedFrame process(ByteBuffer buffer, int width, int height, int yRowStride, int uvRowStride) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        return new DecodedFrame(new TaggedHolder(bmp, 0, 13), bmp, true);
    }
}
