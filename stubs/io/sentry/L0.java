// Stand-in for an interface of Sentry's Android SDK under its minified short name (io.sentry.L0),
// which the real io.sentry packages lack: reads the next JSON value, as DispatchAdapter implements it.
package io.sentry;

public interface L0 {
    Object l() throws Exception;
}
