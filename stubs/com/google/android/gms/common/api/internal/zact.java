// Stand-in for Google Play services' sign-in coordinator (minified zact, not served by any registry):
// only the connection-progress callbacks it reports a failed sign-in to (w) are read here.
package com.google.android.gms.common.api.internal;

import com.elralor.sdk.MediaSourceRegistry;

public class zact {
    public MediaSourceRegistry w;
}
