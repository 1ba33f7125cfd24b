package com.elralor.sdk;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The USB camera's frame decoder (kind 16): a USB frame needs no turning to the device's
 * orientation, so its pixels (ARGB_8888, width by height) become the bitmap as they are, tagged
 * with rotation 0, and every orientation counts as supported.
 */
public final class DefaultFrameProcessor implements FrameDecoder {
    public final int kind;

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
