// Stand-in for a callback interface of Sentry's Android SDK under its minified short name
// (io.sentry.N0), which the real io.sentry packages lack: run with a scope (io.sentry.M0), as
// DispatchAdapter implements it.
package io.sentry;

public interface N0 {
    void h(M0 scope);
}
