/*
 * Binder interface with a single completion callback, onComplete.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onComplete();
}
