// Stand-in for Firebase Sessions' registrar (a Firebase library that can't be had here): its six
// component factories. The session pieces they would make are not built here; each answers null.
package com.google.firebase.sessions;

public class FirebaseSessionsRegistrar {
    public static Object a(Object container) {
        return null;
    }

    public static Object b(Object container) {
        return null;
    }

    public static Object c(Object container) {
        return null;
    }

    public static Object d(Object container) {
        return null;
    }

    public static Object e(Object container) {
        return null;
    }

    public static Object f(Object container) {
        return null;
    }
}
