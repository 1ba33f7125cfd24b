// Stand-in for the native image toolkit (the "renderscript-toolkit" library) that
// YUVToBitmapIntrinsicsProcessor declares as native methods: a Robolectric shadow, registered in
// src/test/resources/robolectric.properties, which also instruments the class (its
// System.loadLibrary is then a no-op). It turns a frame's luma plane into a grey bitmap, turned by
// the rotation asked for (the colour planes are left out).
package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.elralor.sdk.preprocessing.YUVToBitmapIntrinsicsProcessor", isInAndroidSdk = false)
public class ShadowYUVToBitmapIntrinsicsProcessor {
    @Implementation
    protected static long createNative() {
        return 1L;
    }

    @Implementation
    protected void nativeYuvToRotatedRgbBitmap(long handle, byte[] yuv, int width, int height, int yRowStride,
            int uvRowStride, Bitmap bitmap, int format, int rotation, boolean frontFacing) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yuv[y * yRowStride + x] & 0xff;
                int bx = x, by = y;
                switch (rotation % 360) {
                    case 90: bx = height - 1 - y; by = x; break;
                    case 180: bx = width - 1 - x; by = height - 1 - y; break;
                    case 270: bx = y; by = width - 1 - x; break;
                    default: break;
                }
                bitmap.setPixel(bx, by, Color.rgb(luma, luma, luma));
            }
        }
    }
}
