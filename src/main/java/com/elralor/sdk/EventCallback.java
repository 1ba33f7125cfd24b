package com.elralor.sdk;

import android.view.View;

/** An accessibility action on a view (a sheet's state to take); true when it was applied. */
public interface EventCallback {
    boolean applyState(View view);
}
