/*
 * Byte source read into a Buffer2 by requested byteCount, closed through Closeable.
 */
package com.elralor.sdk;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer2 buffer, long byteCount) throws IOException;
}
