// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.M0), which
// the real io.sentry packages lack: a scope as DispatchAdapter reads it: its propagation context
// (q), user (b), replay id (r), and the transaction (a_3) that d binds under the lock m.
package io.sentry;

import io.sentry.protocol.User;

public class M0 {
    public G0 q = new G0(io.sentry.protocol.t.b);
    public User b;
    public Object r = io.sentry.protocol.t.b;
    public final Object m = new Object();
    public ITransaction a_3;

    public void d(ITransaction transaction) {
        synchronized (m) {
            this.a_3 = transaction;
        }
    }
}
