// Stand-in for a callback interface of Sentry's Android SDK under the short name its minified build
// gave it (io.sentry.c0), which the real io.sentry packages lack: handed the scope's propagation
// context (io.sentry.G0), as DispatchAdapter implements it.
package io.sentry;

public interface c0 {
    void a(G0 propagationContext);
}
