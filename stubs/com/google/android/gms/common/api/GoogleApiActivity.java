// Stand-in for Google Play services' GoogleApiActivity, the activity that starts a connection
// failure's resolution (pending_intent, failing_client_id, notify_manager extras); b stands in for
// its minified static int, which the caller only reads.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
    public static int b;
}
