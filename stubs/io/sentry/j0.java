// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.j0), which
// the real io.sentry packages lack: a JSON object reader over its JSON reader (b_2).
package io.sentry;

public class j0 {
    public final io.sentry.vendor.gson.stream.a b_2;

    public j0(io.sentry.vendor.gson.stream.a reader) {
        this.b_2 = reader;
    }
}
