/*
 * Single-method callback that delivers a device, an int source, a Bundle of extras and a status
 * reporter.
 */
package com.elralor.sdk;

import android.os.Bundle;

public interface ConnectCallback2 {
	void onResult(BleDevice2 result, int source, Bundle extra, ErrorInfoReporter status);
}
