/*
 * Callback receiving an event for a device key with variable arguments.
 */
package com.elralor.sdk;

public interface EventCallback2 {
	void onEvent(Object mac, Object... args);
}
