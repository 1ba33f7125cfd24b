/*
 * Holds a width and height and, when invoked, casts its argument to PlayerListener2 and passes
 * both values to onSurfaceSizeChanged.
 */
package com.elralor.sdk;

public final class SurfaceSizeDispatcher implements StateSetter {
    public final int width;
    public final int height;

    public SurfaceSizeDispatcher(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener2) obj).onSurfaceSizeChanged(this.width, this.height);
    }
}
