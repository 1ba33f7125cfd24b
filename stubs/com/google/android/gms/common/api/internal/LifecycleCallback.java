// Stand-in for Google Play services' LifecycleCallback: a callback tied to an activity's lifecycle
// (a is the lifecycle fragment it hangs on). A fragment replays the stages it reached to a callback
// added late: onCreate with the callback's saved state, then onStart, onResume and onStop.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleCallback {
    public Object a;
    public Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
