package com.elralor.sdk;

/**
 * kind picks which listener on the session gets value and flag: 2 the current time notified, 3
 * the battery level, 4 the system id. The time and battery listeners stay registered, as their
 * notifications repeat; the system id listener fires once.
 */
public final class ResultTask implements Runnable {
	public final BleTask owner;
	public final Object value;
	public final boolean flag;
	public final int kind;

	public ResultTask(BleTask owner, Object value, boolean flag, int kind) {
		this.owner = owner;
		this.value = value;
		this.flag = flag;
		this.kind = kind;
	}

	@Override
	public final void run() {
		OhqBleDevice device = ((EventRouter) this.owner).session;
		switch (this.kind) {
			case 2:
				if (device.readService != null) {
					device.readService.notifyTime((TimeBytesEncoder) this.value, this.flag);
				} else {
					BleLog.warn("[OHQ]", device.logTag, "ctsOnNotifyTime", new Object[]{"mCurrentTimeNotifyListener is null"});
				}
				return;
			case 3:
				if (device.alarmService != null) {
					device.alarmService.notifyBatteryLevel((ResultHolder) this.value, this.flag);
				} else {
					BleLog.warn("[OHQ]", device.logTag, "basOnGetBatteryLevel", new Object[]{"mBatteryLevelListener is null"});
				}
				return;
			default:
				if (device.configService != null) {
					device.configService.dispatch((EventData) this.value, this.flag);
					device.configService = null;
				} else {
					BleLog.warn("[OHQ]", device.logTag, "disOnGetSystemId", new Object[]{"mSystemIdListener is null"});
				}
				return;
		}
	}
}
