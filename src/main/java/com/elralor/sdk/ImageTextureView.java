/*
 * Flutter platform view that is itself a TextureView and renders frames supplied by a data source.
 * setDataSource turns the source's frame channel into a flow, attaches a BitmapRenderer to each
 * frame and collects it on the main dispatcher, keeping the resulting Job in collector. dispose
 * marks the view disposed and cancels that Job, after which setDataSource no longer starts
 * collecting.
 */
package com.elralor.sdk;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CancellationException;

import io.flutter.plugin.platform.PlatformView;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ImageTextureView extends TextureView implements PlatformView {
    public ImageTextureView(Context context) {
        super(context);
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        if (this.collector != null) {
            this.collector.cancel((CancellationException) null);
        }
    }

    @Override
    public View getView() {
        // The view itself is what Flutter embeds.
        return this;
    }

    public final void setDataSource(SessionCallbacks imageDataSource) {
        Intrinsics.checkNotNullParameter(imageDataSource, "imageDataSource");
        Channel frames = imageDataSource.getFrameFlow();
        // A null channel, or a view already disposed, leaves any current collector untouched.
        if (frames != null) {
            if (this.disposed) {
                frames = null;
            }
            if (frames != null) {
                Flow combiner = FlowKt.onEach(FlowKt.receiveAsFlow(frames), new BitmapRenderer(this, null));
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // The old Job is cancelled before the new one is launched, so the previous source
                // stops drawing once the new one starts.
                if (this.collector != null) {
                    this.collector.cancel((CancellationException) null);
                }
                this.collector = FlowKt.launchIn(combiner, CoroutineScopeKt.CoroutineScope(MainDispatcherHolder.main));
            }
        }
    }

    /**
     * Set only by dispose and never cleared in this class.
     */
    public boolean disposed;
    /** Draws the frames of the data source last set; cancelled when another is set or the view is disposed. */
    public Job collector;
}
