// Stand-in for a class of Sentry's Android SDK under the short name its minified build gave it
// (io.sentry.k), which the real io.sentry packages lack; DispatchTask2 kind 27 hands it an item
// (io.sentry.M1). Which Sentry class it was the call does not show, so it does nothing with it.
package io.sentry;

public class k {
    public void g(M1 item) {
    }
}
