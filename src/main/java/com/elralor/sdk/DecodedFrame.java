package com.elralor.sdk;

/**
 * One decoded camera frame: its tagged data, its bitmap and whether its orientation is supported.
 */
public final class DecodedFrame {
    public final Object tag;
    public final Object bitmap;
    public final boolean flag;

    public DecodedFrame(Object tag, Object bitmap, boolean flag) {
        this.tag = tag;
        this.bitmap = bitmap;
        this.flag = flag;
    }
}
