// Stand-in for Firebase's datatransport registrar (a Firebase library that can't be had here): its
// component factories. The transport they would make is not built here; each answers null.
package com.google.firebase.datatransport;

public class TransportRegistrar {
    public static Object a(Object container) {
        return null;
    }

    public static Object b(Object container) {
        return null;
    }

    public static Object c(Object container) {
        return null;
    }
}
