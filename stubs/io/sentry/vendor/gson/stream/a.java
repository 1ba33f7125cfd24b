// Stand-in for a class of Sentry's Android SDK under its minified short name
// (io.sentry.vendor.gson.stream.a), which the real package lacks: its JSON reader, here the real
// io.sentry.vendor.gson.stream.JsonReader with the short names of its number reads (v int, u double,
// x long).
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Reader;

public class a extends JsonReader {
    public a(Reader in) {
        super(in);
    }

    public Object v() throws IOException {
        return nextInt();
    }

    public Object u() throws IOException {
        return nextDouble();
    }

    public Object x() throws IOException {
        return nextLong();
    }
}
