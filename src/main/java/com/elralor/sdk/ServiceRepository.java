/*
 * Logs the start of adding services and returns at once on null. An empty list logs the end, while
 * any element makes addService throw ClassCastException, and the constructor as well.
 */
package com.elralor.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ServiceRepository {
	static {
		new HashMap<>();
		new HashMap<>();
	}

	public ServiceRepository(ArrayList services) {
		new HashMap<>();
		new HashMap<>();
		addService(services);
	}

	public static void addService(ArrayList services) {
		Log.d("AGC_ServiceRepository", "addService start");

		if (services == null) {
			return;
		} else {
			Iterator iterator = services.iterator();
			if (iterator.hasNext()) {
				// Any entry present is of an unsupported type
				iterator.next();
				throw new ClassCastException();
			}

			Log.d("AGC_ServiceRepository", "addService end");
		}
	}
}
