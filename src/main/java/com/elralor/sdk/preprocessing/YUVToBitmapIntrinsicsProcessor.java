/*
 * Converts YUV_420_888 frame bytes to a rotated ARGB_8888 bitmap through a native library loaded
 * once per class. A single native object, created when the class loads, is shared by every
 * instance, and the instances differ only in their front-facing flag.
 */
package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import com.elralor.sdk.EmptyMarker2;

import java.nio.ByteBuffer;

class YUVToBitmapIntrinsicsProcessor implements EmptyMarker2 {
    public final static long nativeHandle;

    static {
        System.loadLibrary("renderscript-toolkit");
        nativeHandle = createNative();
    }

    public final boolean frontFacing;


    //returns a pointer to the native object
    private static native long createNative();

    private native void nativeYuvToRotatedRgbBitmap(long handle, byte[] yuv, int width, int height, int y_row_stride, int uv_row_stride, Bitmap bitmap,
                                                    int format, int rotation, boolean frontFacing);

    public YUVToBitmapIntrinsicsProcessor(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public final Bitmap convertToBitmap(ByteBuffer yuvBytes, int width, int height, int yRowStride, int uvRowStride, int rotation) {
        // Copies the buffer's remaining bytes and moves its position to the limit, so the buffer
        // must be rewound before it can be read again.
        byte[] yuv = new byte[yuvBytes.remaining()];
        yuvBytes.get(yuv);

        // Quarter turns swap the output size, e.g. a 640x480 frame at 90 or 270 gives a 480x640
        // bitmap, while 0, 180 and 360 keep 640x480.
        boolean swapWidthHeight = rotation == 90 || rotation == 270;
        Bitmap bitmap = Bitmap.createBitmap(swapWidthHeight ? height : width, swapWidthHeight ? width : height,
                Bitmap.Config.ARGB_8888);

        nativeYuvToRotatedRgbBitmap(nativeHandle, yuv, width, height, yRowStride, uvRowStride, bitmap, ImageFormat.YUV_420_888, rotation, this.frontFacing);
        return bitmap;
    }
}
