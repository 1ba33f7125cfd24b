// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.M1), which
// the real io.sentry packages lack: the item that DispatchTask2 kind 27 hands to io.sentry.k.
package io.sentry;

public class M1 {
}
