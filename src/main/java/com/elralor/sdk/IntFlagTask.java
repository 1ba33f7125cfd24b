package com.elralor.sdk;

/**
 * Hands a number of stored records (kind 0 the glucose service's, 1 the pulse oximeter's) to the
 * session's listener, which then fires no more.
 */
public final class IntFlagTask implements Runnable {
	public final BleTask owner;
	public final int count;
	public final boolean flag;
	public final int kind;

	public IntFlagTask(BleTask owner, int count, boolean flag, int kind) {
		this.owner = owner;
		this.count = count;
		this.flag = flag;
		this.kind = kind;
	}

	@Override
	public final void run() {
		OhqBleDevice device = ((EventRouter) this.owner).session;
		if (device.resultService != null) {
			device.resultService.onResult(this.count, this.flag);
			device.resultService = null;
		} else {
			String method = this.kind == 0 ? "glsOnGetNumberOfStoredRecords" : "plxsOnGetNumberOfStoredRecords";
			BleLog.warn("[OHQ]", device.logTag, method, new Object[]{"mNumberOfStoredRecordsListener is null"});
		}
	}
}
