package com.elralor.sdk;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class ImageTextureView extends TextureView implements PlatformView {
    public ImageTextureView(Context context) {
        super(context);
    }

    @Override
    public final void dispose() {
        this.disposed = true;
    }

    @Override
    public View getView() {
        return this;
    }

    public final void setDataSource(SessionCallbacks imageDataSource) {
        kO.l(imageDataSource, "imageDataSource");
        Ei0 frames = ((FrameSource)imageDataSource).frameFlow;
        if (frames != null) {
            if (this.disposed) {
                frames = null;
            }
            if (frames != null) {
                FlowCombiner combiner = new FlowCombiner(frames, new BitmapRenderer(this, null), 2);
                TaskDispatcher defaultDispatcher = TaskDispatchers.standard;
                ByteReader2.launchIn(combiner, AlphaUtil.scopeOf(MainDispatcherHolder.main));
            }
        }
    }

    public boolean disposed;
}
