/*
 * Drives the stored-record exchange with a pulse-oximeter style device through one task type whose
 * behaviour is picked by kind. Kinds 1, 3 and the default branch send a command through the
 * session's OhqBleDevice, each passing a new callback wrapping this task. Kinds 2 and 4 handle the
 * replies: kind 2 adds the reported record count, and kind 4 turns one reading into a Bundle for
 * notifyMeasurement. The branches share state on DeviceReadingState: storedRecordCount is set in
 * kind 1, raised in kind 2 and handed out in kind 4, and settingsLoaded, set in kind 4, decides
 * whether the default branch really asks for deletion.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 저장된 기록 수 조회, 측정값 조회, 저장된 기록 삭제를 처리합니다.
 */
public final class MeasurementCallbacks
        implements BleTask
{
    // 처리할 작업의 종류.
    public final int kind;
    // 측정 데이터를 받는 세션.
    public final DeviceReadingState device;

    public MeasurementCallbacks(DeviceReadingState a, int a2)
    {
        super();
        this.kind = a2;
        this.device = a;
    }

    /*
    Message를 받았을 때, 정보를 처리하는 메서드.
    * */
    @Override
    public final void execute(Object obj, Object... objects)
    {
        // Kinds 0 to 4 have their own branch; every other value, negative ones included, falls to
        // the default delete branch.
        switch (this.kind) {
            case 0:
            {
                this.device.addMeasurementData(1, 4111, 0);
                break;
            }
            // 설명: Device에 저장된 기록 수를 요청합니다.
            case 1:
            {
                // The callback is built before the service check, so it exists even when no
                // command is sent; it only reaches the device inside the args array.
                GetRecordsCallback recordCountTask = new GetRecordsCallback(this, 4);
                DeviceReadingState readingState = this.device;
                OhqBleDevice bleDevice = readingState.ohqDevice;
                // The result starts as code 0 and is replaced by 11 when the service or status
                // characteristic is missing, or by 12 when sendCommand returns false; only a
                // non-empty result takes the error path.
                OperationResult result = BundleUtil.resultCode(0);
                if (bleDevice.service == null || bleDevice.statusCharacteristic == null)
                {
                    Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
                    result = BundleUtil.resultCode(11);
                }
                else {
                    Object[] args = {recordCountTask};
                    if (!bleDevice.device.sendCommand("EVT_PLXS_GET_NUMBER_OF_STORED_RECORDS", args))
                    {
                        result = BundleUtil.resultCode(12);
                    }
                }
                if (!result.isEmpty()) {
                    Logger2.logError("[OGSC]", "i", "getNumberOfStoredRecords", 4, "getNumberOfStoredRecords can not executed.");
                    readingState.notifyCommunicationError(CommandResultFactory.create(1));
                }
                else {
                    // This seeds the count that kind 2 adds to: with mode 0 and a device reply of
                    // 5, storedRecordCount ends at 1 + 5 = 6, while any other mode gives 5.
                    readingState.storedRecordCount = (readingState.mode == 0) ? 1 : 0;
                }
                break;
            }
            // 설명: Device로부터 NumberOfStoredRecords 데이터를 전달받았을 때 작동하는 메서드.
            case 2:
            {
                // When the arguments are not an Integer and a Boolean, the branch does nothing, so
                // the count keeps its seeded value.
                if(StateMachine.checkArgs(new Class[] {Integer.class, Boolean.class}, objects))
                {
                    boolean success = (boolean) objects[1];
                    if(!success)
                    {
                        Logger2.logWarning("[OGSC]", "i", "checkNumberOfStoredRecordsResult", "can not get number of stored data.");
                    }
                    else
                    {
                        DeviceReadingState state = this.device;
                        int storedRecordCount = (int)objects[0];
                        // Adding rather than assigning keeps the base value chosen in kind 1.
                        state.storedRecordCount += storedRecordCount;
                    }
                }
                break;
            }
            // 설명: Device에 측정 데이터를 요청합니다.
            case 3:
            {
                SessionHolder readingState = this.device;
                MeasurementCallback3 callback2 = new MeasurementCallback3(this, 1);

                OhqBleDevice device = readingState.ohqDevice;
                OperationResult code = BundleUtil.resultCode(0);
                // Same checks and codes as kind 1, but success changes no state here; the reply
                // arrives later through the callback.
                if(device.service != null && device.statusCharacteristic != null)
                {
                    Object[] args = {callback2};
                    if (!device.device.sendCommand("EVT_PLXS_GET_MEASUREMENT", args))
                    {
                        code = BundleUtil.resultCode(12);
                    }
                }
                else
                {
                    Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
                    code = BundleUtil.resultCode(11);
                }

                if (!code.isEmpty()) {
                    Logger2.logError("[OGSC]", "i", "getMeasurement", 4, "getMeasurement can not executed.");
                    readingState.notifyCommunicationError(CommandResultFactory.create(1));
                }
                break;
            }
            // 설명: Device로부터 Measurement Data를 전달받았을 때 사용하는 Callback
            case 4:
            {
                // Arguments must be the device's status fields and the parsed session state; on a
                // type mismatch the reply is dropped without any notification.
                if(StateMachine.checkArgs(new Class[] {DeviceStatusFields.class, SessionState2.class}, objects))
                {
                    DeviceStatusFields status = (DeviceStatusFields) objects[0];
                    SessionState2 state = (SessionState2) objects[1];

                    DeviceReadingState readingState = this.device;
                    if (status != null && state != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sequenceNo", 0);
                        // The status is reported only when the record says it is present and the
                        // device supports it, and it is masked by the device's mask, so a value of
                        // 0b1011 with mask 0b0011 is sent as 3.
                        if (state.client.measurementStatusPresent == 1 && status.supported.measurementStatusSupported == 1)
                        {
                            Bundle statusBundle = new Bundle();
                            statusBundle.putLong("measurement", state.measurementStatus.value & status.measurementStatusMask);
                            statusBundle.putInt("exponent", 0);
                            statusBundle.putInt("unit", 0);
                            bundle.putBundle("0604", statusBundle);
                            // A stored flag of 1 sets settingsLoaded, which later lets the default
                            // branch send the delete command.
                            if (state.measurementStatus.storedFlag == 1) {
                                readingState.settingsLoaded = true;
                            }
                        }
                        else
                        {
                            Logger2.logInfo("[OGSC]", "i", "No MeasurementStatus.");
                        }
                        GregorianCalendar calendar;
                        // If the device supports timestamps but this record lacks one or has a
                        // non-zero timestamp status, the record is counted in skippedCount and
                        // dropped without notifying anyone.
                        if (status.supported.timestampSupported == 1)
                        {
                            if (state.client.timestampPresent != 1 || state.client.timestampStatus != 0)
                            {
                                ++readingState.skippedCount;
                                Logger2.logInfo("[OGSC]", "i", "No timeStamp.");
                                return;
                            }
                            final Config config = state.config;
                            // GregorianCalendar months are zero-based, so a config month of 1
                            // becomes 0, which is January.
                            calendar = new GregorianCalendar(config.year, config.month - 1, config.day, config.hour, config.minute, config.second);
                        }
                        else {
                            // Without timestamp support the reading is stamped with the current
                            // local time.
                            calendar = new GregorianCalendar();
                        }
                        // Locale.US keeps the digits ASCII regardless of device locale; start and
                        // end dates are the same instant because a reading is a single point in
                        // time.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        bundle.putString("startDate", dateFormat.format(calendar.getTime()));
                        bundle.putString("endDate", dateFormat.format(calendar.getTime()));
                        Bundle data1 = new Bundle();
                        // Each value is sent as mantissa and exponent rather than a computed
                        // number; key 0603 below reuses the unit value of key 0601.
                        data1.putLong("measurement", state.firstReading.mantissa);
                        data1.putInt("exponent", state.firstReading.exponent);
                        data1.putInt("unit", 61584);
                        bundle.putBundle("0601", data1);
                        Bundle data2 = new Bundle();
                        data2.putLong("measurement", state.secondReading.mantissa);
                        data2.putInt("exponent", state.secondReading.exponent);
                        data2.putInt("unit", 61600);
                        bundle.putBundle("0602", data2);
                        // Pulse amplitude follows the same present-and-supported rule as the
                        // measurement status.
                        if (state.client.pulseAmplitudePresent == 1 && status.supported.pulseAmplitudeSupported == 1)
                        {
                            Bundle data6 = new Bundle();
                            data6.putLong("measurement", state.pulseAmplitudeIndex.mantissa);
                            data6.putInt("exponent", state.pulseAmplitudeIndex.exponent);
                            data6.putInt("unit", 61584);
                            bundle.putBundle("0603", data6);
                        }
                        else
                        {
                            Logger2.logInfo("[OGSC]", "i", "No PulseAmplitudeIndex.");
                        }
                        if (state.client.sensorStatusPresent == 1 && status.supported.sensorStatusSupported == 1)
                        {
                            Bundle data5 = new Bundle();
                            // The sensor status is masked by the device's sensor mask in the same
                            // way as the measurement status.
                            data5.putLong("measurement", state.deviceSensorStatus & status.sensorStatusMask);
                            data5.putInt("exponent", 0);
                            data5.putInt("unit", 0);
                            bundle.putBundle("0605", data5);
                        }
                        else
                            {
                            Logger2.logInfo("[OGSC]", "i", "No DeviceAndSensorStatus.");
                        }
                        Bundle data3 = new Bundle();
                        // The record is wrapped under key "1", so each notification carries
                        // exactly one entry alongside storedRecordCount.
                        data3.putBundle(Integer.toString(1), bundle);
                        readingState.notifyMeasurement(readingState.storedRecordCount, data3);
                    }
                    else
                    {
                        // A null status or state is treated as a communication failure rather than
                        // a skipped record.
                        Logger2.logError("[OGSC]", "i", "onGetMeasurement", 4, "VitalData is illegal.");
                        readingState.notifyCommunicationError(CommandResultFactory.create(1));
                    }
                }
                break;
            }
            // 설명: 저장된 기록의 삭제를 요청하거나, 삭제할 기록이 없으면 바로 완료를 알립니다.
            default:
            {
                // As in kind 1, the callback is created before deciding whether a command will be
                // sent at all.
                DeleteRecordsCallback deleteRecordsCallback = new DeleteRecordsCallback(this, 1);
                DeviceReadingState readingState = this.device;
                // settingsLoaded is set in this class only when a reading in kind 4 had its stored
                // flag at 1.
                if (readingState.settingsLoaded)
                {
                    OhqBleDevice device = readingState.ohqDevice;
                    OperationResult o = BundleUtil.resultCode(0);
                    if(device.service != null && device.statusCharacteristic != null)
                    {
                        Object[] args = {deleteRecordsCallback};
                        if (!device.device.sendCommand("EVT_PLXS_DELETE_STORED_RECORDS", args))
                        {
                            o = BundleUtil.resultCode(12);
                        }
                    }
                    else
                    {
                        Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
                        o = BundleUtil.resultCode(11);
                    }

                    if (!o.isEmpty())
                    {
                        Logger2.logError("[OGSC]", "i", "deleteStoredRecords", 4, "deleteStoredRecords can not executed.");
                        readingState.notifyCommunicationError(CommandResultFactory.create(1));
                    }
                }
                else
                {
                    // With nothing flagged for deletion, the state machine is sent the
                    // deletion-result event with TRUE straight away, so the flow goes on as if
                    // deletion had succeeded.
                    Object[] args = {Boolean.TRUE};
                    readingState.getStateMachine().postEvent("EVT_ON_DELETE_STORED_RECORDS", readingState.stateTimeoutListener, args);
                }
                break;
            }
        }
    }
}
