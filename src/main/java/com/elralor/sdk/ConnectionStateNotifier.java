/*
 * Passes a background-state change to each FirebaseApp that has automatic resource management
 * enabled. It walks a copy of the instance map while holding FirebaseApp.LOCK. The static holder
 * is not used here.
 */
package com.elralor.sdk;

import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionStateNotifier implements StateListener {
	public static final AtomicReference holder;

	static {
		holder = new AtomicReference();
	}

	@Override
	public final void updateAll(boolean state) {
		synchronized (FirebaseApp.LOCK) {
			Iterator iterator = (new ArrayList(FirebaseApp.INSTANCES.values())).iterator();

			while (true) {
				if (!iterator.hasNext()) {
					return;
				}

				FirebaseApp app = (FirebaseApp) iterator.next();
				if (app.automaticResourceManagementEnabled.get()) {
					app.notifyBackgroundStateChangeListeners(state);
				}
			}
		}
	}
}
