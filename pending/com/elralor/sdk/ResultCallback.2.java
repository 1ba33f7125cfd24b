package com.elralor.sdk;

import android.os.Bundle;

public interface ResultCallback {
	/**
	 * Single abstract method, so a lambda can implement it.
	 */
	void onResult(ScanResult result, int source, Bundle extra, BleResult status);
}
