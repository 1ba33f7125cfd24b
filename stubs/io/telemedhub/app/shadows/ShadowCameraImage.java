// Stand-in for the camera sensor's pixels in the images a camera2 ImageReader hands out: a
// Robolectric shadow, registered in src/test/resources/robolectric.properties. Robolectric's image
// reader gives an image each time its surface is posted to, but no pixel planes (they are native):
// here each image gets YUV_420_888 planes of the scene in front of the camera, one even brightness
// (luma) that whoever plays that scene sets, with neutral colour.
package io.telemedhub.app.shadows;

import android.media.Image;
import android.media.ImageReader;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowCameraImage extends ShadowImageReader.ShadowSurfaceImage {
    /** The scene's brightness, 0 to 255, that the next image shows. */
    public static volatile int luma = 128;

    @RealObject
    private Image image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws ClassNotFoundException {
        ImageReader reader = ReflectionHelpers.getField(image, "this$0");
        int width = reader.getWidth();
        int height = reader.getHeight();
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Object planes = java.lang.reflect.Array.newInstance(planeClass, numPlanes);
        for (int i = 0; i < numPlanes; i++) {
            int rowStride = i == 0 ? width : width / 2;
            byte[] pixels = new byte[rowStride * (i == 0 ? height : height / 2)];
            Arrays.fill(pixels, (byte) (i == 0 ? luma : 128));
            java.lang.reflect.Array.set(planes, i, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, rowStride),
                    ClassParameter.from(int.class, 1), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(pixels))));
        }
        return planes;
    }
}
