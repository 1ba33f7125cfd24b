// Stand-in for Firebase Sessions' registrar (a Firebase library that can't be had here): its six
// component factories. The session pieces they would make are not built here; each answers null.
package com.google.firebase.sessions;

import com.elralor.sdk.BleConnection;

public class FirebaseSessionsRegistrar {
    public static Object a(BleConnection container) {
        return null;
    }

    public static Object b(BleConnection container) {
        return null;
    }

    public static Object c(BleConnection container) {
        return null;
    }

    public static Object d(BleConnection container) {
        return null;
    }

    public static Object e(BleConnection container) {
        return null;
    }

    public static Object f(BleConnection container) {
        return null;
    }
}
