package com.elralor.sdk;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The steps of a blood pressure (BLP) session, as MeasurementCallbacks are a pulse oximeter's:
 * kind 0 asks the device's blood pressure service for its measurements (GETTING_MEASUREMENT), kind
 * 1 turns each measurement into a record bundle and hands it on, kind 2 makes the device setting
 * profile.
 */
public final class BloodPressureSteps implements BleTask {
    public final int kind;
    public final MeasurementFlow flow;

    public BloodPressureSteps(MeasurementFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final void execute(Object obj, Object... objects) {
        switch (this.kind) {
            case 0: {
                ChannelCallback callback = new ChannelCallback(this, 0);
                OhqBleDevice device = this.flow.ohqDevice;
                // As for the pulse oximeter: 11 without the service, 12 when the device refuses;
                // only a failure ends the read here, the records arrive in kind 1.
                OperationResult code = BundleUtil.resultCode(0);
                if (device != null && device.statusService != null) {
                    if (!device.device.sendCommand("EVT_BLS_GET_MEASUREMENT", callback)) {
                        code = BundleUtil.resultCode(12);
                    }
                } else {
                    Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
                    code = BundleUtil.resultCode(11);
                }
                if (!code.isEmpty()) {
                    Logger2.logError("[OGSC]", "i", "getMeasurement", 4, "getMeasurement can not executed.");
                    this.flow.notifyCommunicationError(CommandResultFactory.create(1));
                }
                return;
            }
            case 1: {
                if (!StateMachine.checkArgs(new Class[] {DataPacket2.class, ConfigRecord.class}, objects)) {
                    return;
                }
                ConfigRecord record = (ConfigRecord) objects[1];
                if (record == null || record.bridgeLink == null || record.leftLink == null) {
                    Logger2.logError("[OGSC]", "i", "onGetMeasurement", 4, "VitalData is illegal.");
                    this.flow.notifyCommunicationError(CommandResultFactory.create(1));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("sequenceNo", 0);
                GregorianCalendar calendar;
                Config time = record.ruleSet;
                if (time != null) {
                    calendar = new GregorianCalendar(time.year, time.month - 1, time.day, time.hour, time.minute, time.second);
                } else {
                    // A record without its time stamp gets the current local time.
                    calendar = new GregorianCalendar();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                bundle.putString("startDate", dateFormat.format(calendar.getTime()));
                bundle.putString("endDate", dateFormat.format(calendar.getTime()));
                // Systolic, diastolic and mean arterial pressure, then the pulse rate when present,
                // each as its mantissa and exponent (as the pulse oximeter's "06xx" items).
                putValue(bundle, "0101", record.bridgeLink);
                putValue(bundle, "0102", record.leftLink);
                putValue(bundle, "0103", record.parentLink);
                putValue(bundle, "0104", record.rightLink);
                Bundle data = new Bundle();
                // The record is wrapped under the user index (1 when the device sends none).
                int user = record.pageCount == 255 ? 1 : record.pageCount;
                data.putBundle(Integer.toString(user), bundle);
                this.flow.notifyMeasurement(this.flow.measurementCount, data);
                return;
            }
            default:
                this.flow.addMeasurementData(1, 4111, 0);
                return;
        }
    }

    private static void putValue(Bundle bundle, String key, ConfigLink value) {
        if (value == null) {
            return;
        }
        Bundle item = new Bundle();
        item.putLong("measurement", value.mantissa);
        item.putInt("exponent", value.exponent);
        item.putInt("unit", 0);
        bundle.putBundle(key, item);
    }
}
