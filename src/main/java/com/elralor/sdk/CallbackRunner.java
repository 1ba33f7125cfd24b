/*
 * Runs one deferred listener callback for a device session, chosen by an integer action code fixed
 * at construction. The owner is cast to EventRouter to reach its session, and the session's
 * listener field for that action receives the boolean flag. For actions other than 0 the field is
 * set to null after the call. A null listener only produces a warning log.
 */
package com.elralor.sdk;

public final class CallbackRunner implements Runnable {
	public final int action;
	public final BleTask owner;
	public final boolean flag;

	/**
	 * The owner must be an EventRouter, or run fails with a ClassCastException at its cast.
	 */
	public CallbackRunner(BleTask owner, boolean flag, int action) {
		this.action = action;
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch(this.action) {
			case 0:
				OhqBleDevice device = ((EventRouter)this.owner).session;
				// Action 0 leaves the listener in place, so later notify-enable results keep
				// reaching it.
				if (device.readService != null) {
					device.readService.notifyEnable(this.flag);
				} else {
					Object[] extras = new Object[]{"mCurrentTimeNotifyListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "ctsOnNotifyEnable", extras);
				}

				return;
			case 1:
				device = ((EventRouter)this.owner).session;
				if (device.glucoseService != null) {
					device.glucoseService.onFinishMeasurement(this.flag);
					// Clearing the field makes this callback one-shot: a second run with the same
					// action takes the warning branch.
					device.glucoseService = null;
				} else {
					Object[] extras = new Object[]{"mBlsMeasurementListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "blsOnFinishMeasurement", extras);
				}

				return;
			case 2:
				device = ((EventRouter)this.owner).session;
				if (device.batteryService != null) {
					device.batteryService.onFinishMeasurement(this.flag);
					device.batteryService = null;
				} else {
					Object[] extras = new Object[]{"mGlsMeasurementListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "glsOnFinishMeasurement", extras);
				}

				return;
			case 3:
				device = ((EventRouter)this.owner).session;
				if (device.overrideService != null) {
					device.overrideService.onFinishMeasurement(this.flag);
					device.overrideService = null;
				} else {
					Object[] extras = new Object[]{"mPlxsMeasurementListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "plxsOnFinishMeasurement", extras);
				}

				return;
			case 4:
				device = ((EventRouter)this.owner).session;
				if (device.dataService != null) {
					device.dataService.onDeleteResult(this.flag);
					device.dataService = null;
				} else {
					Object[] extras = new Object[]{"mRacpNumberOfStoredRecordsListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "plxsOnDeleteStoredRecords", extras);
				}

				return;
			// Any code outside 0 to 4, negatives included, lands here and is delivered as a write
			// result.
			default:
				device = ((EventRouter)this.owner).session;
				if (device.timeService != null) {
					device.timeService.onWriteResult(this.flag);
					device.timeService = null;
				} else {
					Object[] extras = new Object[]{"mCurrentTimeSetListener is null"};
					BleLog.warn("[OHQ]", device.logTag, "ctsOnSetTime", extras);
				}

		}
	}
}
