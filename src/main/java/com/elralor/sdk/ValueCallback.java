/*
 * Declares a callback that receives a string result and a boolean flag.
 */
package com.elralor.sdk;

public interface ValueCallback {
	void onResult(String json, boolean flag);
}
