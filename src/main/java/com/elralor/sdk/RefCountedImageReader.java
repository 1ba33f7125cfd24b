/*
 * Closes a shared ImageReader only after close has been called one more time than the starting
 * refCount.
 */
package com.elralor.sdk;

import android.media.ImageReader;

public final class RefCountedImageReader implements AutoCloseable {
    public ImageReader reader;
    public long refCount;

    @Override
    public final synchronized void close() {
        // With refCount 0 a single close releases the reader; with 2 it takes three. Once the
        // count is negative, later closes do nothing, and the reader is set to null even when
        // closing it throws.
        if (this.refCount >= 0L && --this.refCount < 0L) {
            try {
                this.reader.close();
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            finally {
                this.reader = null;
            }
        }
    }
}
