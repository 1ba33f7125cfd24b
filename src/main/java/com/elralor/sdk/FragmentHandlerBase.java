/*
 * An abstract ViewSource base that keeps the given FragmentActivity twice, as both activity and
 * host, together with a Handler and a new BaseFragment.
 */
package com.elralor.sdk;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class FragmentHandlerBase extends ViewSource {
    public final FragmentActivity activity;
    public final FragmentActivity host;
    public final Handler handler;
    public final BaseFragment queue;

    public FragmentHandlerBase(FragmentActivity activity) {
        super();
        // The no-argument Handler binds to the Looper of the thread running this constructor.
        // Android throws if that thread has no Looper, so the constructor must run on a Looper
        // thread such as the main thread.
        Handler handler = new Handler();
        this.activity = activity;
        this.host = activity;
        this.handler = handler;
        this.queue = new BaseFragment();
    }
}
