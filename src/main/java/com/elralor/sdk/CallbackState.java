package com.elralor.sdk;

import android.os.Bundle;

/**
 * The lifecycle stage a Play services lifecycle fragment has reached (1 created, 2 started,
 * 3 resumed, 4 stopped) and the state it was created with, replayed to a callback added later
 * (TaskRunnable3's default type).
 */
public final class CallbackState {
    public int stage;
    public Bundle savedState;
}
