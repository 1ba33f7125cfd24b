// Stand-in for an enum of Sentry's Android SDK under its minified short name (io.sentry.m1), which
// the real io.sentry packages lack: the log levels, named as io.sentry.SentryLevel names them.
package io.sentry;

public enum m1 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
