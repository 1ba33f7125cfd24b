/*
 * RemoteProxy subclass that hands binder, tag and version straight to its parent.
 */
package com.elralor.sdk;

import android.os.IBinder;

/** @exclude */
public final class BinderProxy extends RemoteProxy {

	public BinderProxy(final IBinder binder, final String tag, final int version) {
		super(binder, tag, version);
	}
}
