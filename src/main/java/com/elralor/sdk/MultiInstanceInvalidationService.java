/*
 * Binder interface whose descriptor is built by replacing each dollar sign with a dot.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface MultiInstanceInvalidationService extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
