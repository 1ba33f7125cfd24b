// Stand-in for Firebase's datatransport registrar (a Firebase library that can't be had here): its
// component factories. The transport they would make is not built here; each answers null.
package com.google.firebase.datatransport;

import com.elralor.sdk.BleConnection;

public class TransportRegistrar {
    public static Object a(BleConnection container) {
        return null;
    }

    public static Object b(BleConnection container) {
        return null;
    }

    public static Object c(BleConnection container) {
        return null;
    }
}
