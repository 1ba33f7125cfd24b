// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.P), which
// the real io.sentry packages lack: what DispatchTask2 kind 28 flushes (j) within a timeout in ms.
package io.sentry;

public interface P {
    void j(long timeoutMillis);
}
