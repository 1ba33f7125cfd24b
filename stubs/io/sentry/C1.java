// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.C1), which
// the real io.sentry packages lack: the SDK's options as DispatchAdapter reads them (logger, parsed
// DSN, release, environment).
package io.sentry;

public class C1 {
    public ILogger logger = NoOpLogger.getInstance();
    public String dsn;
    public String release;
    public String environment;

    /** The DSN's parts; b is the public key (the user part of the DSN). */
    public Dsn retrieveParsedDsn() {
        return new Dsn(new io.sentry.Dsn(dsn).getPublicKey());
    }

    public static class Dsn {
        public final String b;

        public Dsn(String publicKey) {
            this.b = publicKey;
        }
    }
}
