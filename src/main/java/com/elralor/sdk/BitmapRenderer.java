/*
 * Draws an image onto an ImageTextureView as a coroutine body that never suspends. create binds
 * the ImageData argument to a fresh instance and invoke runs it at once. invokeSuspend then paints
 * the bitmap, scaled to the canvas width and the view's laid-out height, and posts the frame.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.elralor.sdk.api.images.ImageData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object imageData;
    public final ImageTextureView $surfaceView;

    public BitmapRenderer(ImageTextureView imageTextureView, Continuation continuation) {
        super(2, continuation);
        this.$surfaceView = imageTextureView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BitmapRenderer bitmapRenderer = new BitmapRenderer(this.$surfaceView, continuation);
        // The first argument becomes the image to draw; invokeSuspend casts it to ImageData, so
        // any other type fails there.
        bitmapRenderer.imageData = obj;
        return bitmapRenderer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapRenderer) create((ImageData) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap image = ((ImageData) this.imageData).getImage();
        Intrinsics.checkNotNullExpressionValue(image, "getImage(...)");
        ImageTextureView imageTextureView = this.$surfaceView;
        Intrinsics.checkNotNullParameter(imageTextureView, "<this>");
        Canvas lockCanvas = imageTextureView.lockCanvas();
        // lockCanvas can return null, and then this frame is skipped; unlockCanvasAndPost runs
        // only for a canvas that was locked.
        if (lockCanvas != null) {
            // A null source rect takes the whole bitmap. The target height is bottom minus top, so
            // a view with top 100 and bottom 600 on a 1080-wide canvas stretches the bitmap into
            // 1080x500.
            lockCanvas.drawBitmap(image, (Rect) null, new Rect(0, 0, lockCanvas.getWidth(), imageTextureView.getBottom() - imageTextureView.getTop()), null);
            imageTextureView.unlockCanvasAndPost(lockCanvas);
        }
        return Unit.INSTANCE;
    }
}
