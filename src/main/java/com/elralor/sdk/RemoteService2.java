/*
 * Binder interface type that adds no methods of its own.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface RemoteService2 extends IInterface {
}
