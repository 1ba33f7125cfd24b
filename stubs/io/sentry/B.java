// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.B), which
// the real io.sentry packages lack: it holds the SDK's options, whose shutdown timeout DispatchTask2
// kind 28 flushes with.
package io.sentry;

public class B {
    public SentryOptions a_3;
}
