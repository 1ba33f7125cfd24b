/*
 * Binder interface whose descriptor swaps '$' for '.', giving
 * androidx.work.multiprocess.IWorkManagerImpl; all ten methods take no arguments.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface WorkManagerService extends IInterface {
	static String DESCRIPTOR = "androidx$work$multiprocess$IWorkManagerImpl".replace('$', '.');

	void enqueue();
	void cancelAll();
	void prune();
	void reschedule();
	void getStatus();
	void pause();
	void resume();
	void retry();
	void shutdown();
	void flush();
}
