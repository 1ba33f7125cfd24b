package com.elralor.sdk;

/**
 * Base of a session's frame callbacks (ImageFrameProcessor, ImageDataListener): owner is the
 * session controller the frames belong to.
 */
public abstract class BaseProcessor {
    public final Object owner;

    public BaseProcessor(Object owner) {
        this.owner = owner;
    }

    /**
     * As a band's connection processor (BluetoothConnectionService): numbered messages are queued on
     * the main thread and handed to handleMessage, which does nothing unless overridden.
     */
    private android.os.Handler messageHandler;

    public void handleMessage(android.os.Message msg) {
    }

    private synchronized android.os.Handler messageHandler() {
        if (messageHandler == null) {
            messageHandler = new android.os.Handler(android.os.Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    BaseProcessor.this.handleMessage(msg);
                }
            };
        }
        return messageHandler;
    }

    /** Queues message what after delayMillis. */
    public final void scheduleMessage(int what, long delayMillis) {
        messageHandler().sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Drops the queued messages what. */
    public final void cancelMessage(int what) {
        messageHandler().removeMessages(what);
    }
}
