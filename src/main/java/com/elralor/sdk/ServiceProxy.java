/*
 * Binder proxy for RemoteService2 that only passes binder, interface name and id to RemoteProxy.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class ServiceProxy extends RemoteProxy implements RemoteService2 {
	public ServiceProxy(IBinder binder, String interfaceName, int id) {
		super(binder,interfaceName,id);
	}
}
