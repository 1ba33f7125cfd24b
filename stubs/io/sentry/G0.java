// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.G0), which
// the real io.sentry packages lack: a scope's propagation context, with its trace id (a) and its
// baggage (c, null until one is set).
package io.sentry;

public class G0 {
    public Object a;
    public Object c;

    public G0(io.sentry.protocol.t traceId) {
        this.a = traceId;
    }
}
