// Stand-in for Google Play services' sign-in coordinator (minified zact, not served by any registry):
// only the connection-progress callbacks it reports a failed sign-in to (w) are read here, with the
// default sign-in options (x), the scopes granted (t) and the sign-in client it disconnects (v).
package com.google.android.gms.common.api.internal;

import com.elralor.sdk.MediaSourceRegistry;

public class zact {
    public MediaSourceRegistry w;
    public static com.google.android.gms.signin.SignInOptions x = new com.google.android.gms.signin.SignInOptions();
    public java.util.Set t;
    public SignInClient v;

    /** The sign-in client: disconnecting ends its connection to the service. */
    public interface SignInClient {
        void disconnect();
    }
}
