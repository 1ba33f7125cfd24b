/*
 * Holds a settable IBinder and returns it unchanged from asBinder.
 */
package com.elralor.sdk;

import android.os.IBinder;

/** @exclude */
public final class BinderWrapper implements BinderInterface {

	public IBinder binder;

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
