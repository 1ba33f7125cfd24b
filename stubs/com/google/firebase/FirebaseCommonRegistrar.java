// Stand-in for Firebase common's FirebaseCommonRegistrar (a service library that can't be had here),
// with its minified helper a: a library version value made safe for the user agent.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** The value with spaces and slashes turned into underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
