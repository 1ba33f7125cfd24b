// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.T), which
// the real io.sentry packages lack: a transaction, known by its name.
package io.sentry;

public class T {
    public String name;

    public T(String name) {
        this.name = name;
    }
}
