/*
 * Contract for a byte source opened from an HttpRequest: open returns a long, getUri names the
 * source, close releases it, and response headers default to an empty map.
 */
package com.elralor.sdk;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface DataSource2 extends ByteReader {

    void addTransferListener(TransferObserver transferObserver);

    long open(HttpRequest httpRequest) throws java.io.IOException;

    Uri getUri();

    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    void close() throws java.io.IOException;
}
