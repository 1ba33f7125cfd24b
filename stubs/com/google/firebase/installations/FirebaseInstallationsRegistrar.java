// Stand-in for Firebase Installations' registrar (a Firebase library that can't be had here): its
// component factory. The installations client it would make is not built here; it answers null.
package com.google.firebase.installations;

public class FirebaseInstallationsRegistrar {
    public static Object a(Object container) {
        return null;
    }
}
