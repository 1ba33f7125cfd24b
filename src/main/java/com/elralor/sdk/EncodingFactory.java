/*
 * Builds CameraDevice2 encoders for a fixed set of supported encodings, and every encoder it
 * creates shares one buffer pool and config.
 */
package com.elralor.sdk;

import java.util.Set;

public final class EncodingFactory implements EncoderFactory {
    public final Set encodings;
    public final BufferPool pool;
    public final EncoderConfig config;

    public EncodingFactory(Set encodings, BufferPool pool, EncoderConfig config) {
        this.encodings = encodings;
        this.pool = pool;
        this.config = config;
    }

    @Override
    public final CameraDevice2 createEncoder(String str, Encoding encoding, ValueMapper valueMapper) {
        // Membership uses Set.contains, so it depends on Encoding's equals and hashCode. An
        // unsupported encoding throws IllegalArgumentException naming the whole supported set.
        if (!this.encodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, encodings));
        }
        return new CameraDevice2(this.pool, str, encoding, valueMapper, this.config, 12);
    }
}
