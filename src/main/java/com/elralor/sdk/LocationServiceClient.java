/*
 * Binds to the Google Play services location manager through the inherited base class, supplying
 * the service descriptor, the start action and the binder wrapping. Three listener maps are held
 * here and emptied together by r, each under its own lock.
 */
package com.elralor.sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class LocationServiceClient extends com.google.android.gms.common.internal.a
{
	/**
	 * Guarded by synchronizing on the map itself, as r does; the other two maps follow the same
	 * rule.
	 */
	public final ListenerMap listeners = new ListenerMap();
	public final ListenerMap pendingCallbacks = new ListenerMap();
	public final ListenerMap pendingResults = new ListenerMap();



	public LocationServiceClient(Context context, Looper looper, BleSessionManager bleSessionManager, ConnectionListener callbacks, ConnectionListener failedListener)
	{
		super(context, looper, 23, bleSessionManager, callbacks, failedListener);
	}

	@Override
	public final int c()
	{
		return 11717000;
	}

	@Override
	public final IInterface k(IBinder iBinder)
	{
		LocationServiceProxy proxy;
		// A null binder yields a null interface rather than a proxy.
		if (iBinder == null)
		{
			proxy = null;
		}
		else
		{
			// In the service's own process this returns the existing implementation, which is
			// reused when it is already a LocationServiceProxy; otherwise a new proxy wraps the
			// remote binder.
			IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
			if ((localInterface instanceof LocationServiceProxy))
			{
				proxy = (LocationServiceProxy) localInterface;
			}
			else
			{
				proxy = new LocationServiceProxy(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
			}
		}
		return proxy;
	}

	@Override
	public final NamedVersion[] l()
	{
		return SdkHelpers2.FEATURE_FLAGS;
	}

	@Override
	public final String o()
	{
		// Must equal the descriptor passed to queryLocalInterface in k, or the local lookup never
		// matches.
		return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
	}

	@Override
	public final String p()
	{
		return "com.google.android.location.internal.GoogleLocationManagerService.START";
	}

	@Override
	public final void r()
	{
		System.currentTimeMillis();
		// Each map is locked separately, so another thread may see one map cleared while the next
		// still holds entries.
		synchronized (listeners)
		{
			listeners.clear();
		}
		synchronized (pendingCallbacks)
		{
			pendingCallbacks.clear();
		}
		synchronized (pendingResults)
		{
			pendingResults.clear();
		}
	}
}
