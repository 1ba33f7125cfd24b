/*
 * Exposes the binder held in the public remote field; asBinder returns null until it is set.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class BinderProxy2 implements android.os.IInterface
{
	public IBinder remote;

	@Override
	public final IBinder asBinder()
	{
		return remote;
	}
}
