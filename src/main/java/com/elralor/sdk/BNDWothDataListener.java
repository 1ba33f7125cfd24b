package com.elralor.sdk;

import android.os.Bundle;

/**
 * Called once for each keyed bundle of a set (e.g. one notification action button and its data).
 */
public abstract class BNDWothDataListener {
    public abstract void onEvent(String key, Bundle bundle);
}
