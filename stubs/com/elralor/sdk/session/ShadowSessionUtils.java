// Stand-in for the native vital-signs library's build flag that SessionUtils declares as a native
// method (is_dev_mode): a Robolectric shadow, registered in src/test/resources/robolectric.properties.
// It answers as a release build of the library unless a test's own call sets devMode. (Robolectric
// makes System.loadLibrary a no-op in the classes it instruments, so SessionUtils finds the library
// loaded.)
package com.elralor.sdk.session;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.elralor.sdk.session.SessionUtils", isInAndroidSdk = false)
public class ShadowSessionUtils {
    /** Set only by a test: the library answers as a developer build. */
    public static boolean devMode;

    @Implementation
    protected static boolean is_dev_mode() {
        return devMode;
    }
}
