/*
 * Binder interface type that adds no methods of its own to IInterface.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface ListenerInterface extends IInterface {
}
