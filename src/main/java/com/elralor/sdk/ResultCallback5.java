/*
 * A BleTask whose kind picks one step of reading stored glucose records for a
 * MeasurementRecordsCommand. Kind 0 asks the device how many records are stored, and kind 1 saves
 * that count. Kind 2 asks how many records come after the last saved end id, and kind 3 turns that
 * into unsentCountId. Kind 4 requests the records, kind 5 turns each one received into a bundle,
 * and the default kind computes the end id to save next. The steps share state through the
 * command's fields, so kind 1 must run before kind 3 and kind 2 before kind 3. Each failure calls
 * notifyCommunicationError with result code 1 or 18.
 */
package com.elralor.sdk;

import android.os.BaseBundle;
import android.os.Bundle;

public final class ResultCallback5 implements BleTask {
    public final int kind;
    public final MeasurementRecordsCommand command;

    public ResultCallback5(MeasurementRecordsCommand measurementRecordsCommand, int index) {
        this.kind = index;
        this.command = measurementRecordsCommand;
    }

    @Override
    public final void execute(Object sender, Object... args) {
        switch (this.kind) {
            case 0: {
                // The count comes back later through the GetRecordsCallback, not here. An empty
                // OperationResult only means the query was started.
                GetRecordsCallback callback = new GetRecordsCallback(this, 0);
                MeasurementRecordsCommand command = this.command;
                OperationResult result = command.ohqDevice.queryStoredRecords(0, callback);
                if (result.isEmpty()) {
                    return;
                }
                Object[] objects = {"request number of stored data can not executed"};
                Logger2.logMessage("[OGSC]", "", "getNumberOfStoredRecords", 4, objects);
                command.notifyCommunicationError(CommandResultFactory.create(1));
                return;
            }
            case 1:
                // If args are not an Integer followed by a Boolean, the step returns quietly. A
                // false Boolean reports code 18 and keeps the stored count unchanged.
                if (StateMachine.checkArgs(new Class[]{Integer.class, Boolean.class}, args)) {
                    boolean booleanValue = ((Boolean) args[1]).booleanValue();
                    MeasurementRecordsCommand command = this.command;
                    if (!booleanValue) {
                        Object[] objArr = {"request number of stored data is error"};
                        Logger2.logMessage("[OGSC]", "", "checkNumberOfStoredRecordsResult", 4, objArr);
                        command.notifyCommunicationError(CommandResultFactory.create(18));
                        return;
                    }
                    // Kind 3 uses this count as the upper limit for the unsent count. The third
                    // value stored is 2 when records exist and 0 otherwise, under the same group
                    // and key.
                    command.storedCountId = ((Integer) args[0]).intValue();
                    int storedCountId = command.storedCountId;
                    if (storedCountId > 0) {
                        command.addMeasurementData(1, 4111, 2);
                        return;
                    } else {
                        command.addMeasurementData(1, 4111, 0);
                        return;
                    }
                }
                return;
            case 2: {
                MeasurementRecordsCommand command = this.command;
                Bundle bundle = command.measurementData;
                BaseBundle bundle2 = null;
                // Reads the end id saved earlier under group "1", the hex-string key and the field
                // "data". A missing bundle or field gives -1, and a non-numeric string makes
                // parseInt throw NumberFormatException.
                Bundle bundle3 = bundle != null ? bundle.getBundle(Integer.toString(1)) : null;
                if (bundle3 != null) {
                    bundle2 = bundle3.getBundle(Integer.toHexString(562069505));
                }
                String string = bundle2 != null ? bundle2.getString("data") : null;
                int endId = string != null ? Integer.parseInt(string) : -1;
                int index = 0;
                // A saved id of 10 sets measurementEndId to 10 and starts the query at index 9. An
                // id of -1, 0 or 70000 falls outside 1 to 65535, so measurementEndId becomes 0 and
                // the query starts at 0.
                if (endId <= 0 || endId > 65535) {
                    command.measurementEndId = 0;
                    index = 0;
                } else {
                    command.measurementEndId = endId;
                    index = endId - 1;
                }
                GetRecordsCallback callback = new GetRecordsCallback(this, 1);
                OperationResult result = command.ohqDevice.queryStoredRecords(index, callback);
                if (result.isEmpty()) {
                    return;
                }
                Object[] objArr = {"request number of stored data can not executed"};
                Logger2.logMessage("[OGSC]", "", "getNumberOfUnsentStoredRecords", 4, objArr);
                command.notifyCommunicationError(CommandResultFactory.create(1));
                return;
            }
            case 3:
                if (StateMachine.checkArgs(new Class[]{Integer.class, Boolean.class}, args)) {
                    boolean booleanValue = ((Boolean) args[1]).booleanValue();
                    MeasurementRecordsCommand command = this.command;
                    if (!booleanValue) {
                        Object[] objArr = {"request number of stored data is error"};
                        Logger2.logMessage("[OGSC]", "", "checkNumberOfUnsentStoredRecordsResult", 4, objArr);
                        command.notifyCommunicationError(CommandResultFactory.create(18));
                        return;
                    }
                    int resultCount = ((Integer) args[0]).intValue();
                    // Counts of 0, or counts above the stored total, fall back to treating every
                    // stored record as unsent and clear the end id. For example, 5 stored and 7
                    // reported gives unsentCountId 5.
                    if (resultCount == 0 || resultCount > command.storedCountId) {
                        command.unsentCountId = command.storedCountId;
                        command.measurementEndId = 0;
                        return;
                    } else if (command.measurementEndId >= 1) {
                        command.unsentCountId = resultCount - 1;
                        return;
                    } else {
                        command.unsentCountId = resultCount;
                        return;
                    }
                }
                return;
            case 4: {
                MeasurementCallback callback = new MeasurementCallback(this, 0);
                MeasurementRecordsCommand command = this.command;
                // With nothing unsent, the current end id is stored and
                // EVT_ON_FINISH_GET_MEASUREMENT is posted with TRUE, without any request to the
                // device.
                if (command.unsentCountId == 0) {
                    command.addMeasurementData(1, 562069505, command.measurementEndId);
                    Object[] objArr = {Boolean.TRUE};
                    command.getStateMachine().postEvent("EVT_ON_FINISH_GET_MEASUREMENT", command.stateTimeoutListener, objArr);
                    return;
                }
                int i = command.measurementEndId;
                OhqBleDevice client = command.ohqDevice;
                client.getClass();
                // The result is replaced with code 11 when the service or the control
                // characteristic is missing, and with code 12 when sendCommand refuses the event.
                // Any non-empty result ends in communication error 1.
                OperationResult result = BundleUtil.resultCode(0);
                if (client.service != null && client.controlCharacteristic != null) {
                    // The start id and the MeasurementCallback travel as event arguments. Each
                    // record then comes back through that callback.
                    Object[] eventArgs = {i, callback};
                    if (!client.device.sendCommand("EVT_GLS_GET_MEASUREMENT", eventArgs)) {
                        result = BundleUtil.resultCode(12);
                    }
                } else {
                    Logger2.log(4, "", "", "not have the service.");
                    result = BundleUtil.resultCode(11);
                }
                if (result.isEmpty()) {
                    return;
                }
                Object[] objArr = {"getMeasurement can not executed."};
                Logger2.logMessage("[OGSC]", "", "getMeasurement", 4, objArr);
                command.notifyCommunicationError(CommandResultFactory.create(1));
                return;
            }
            case 5:
                if (StateMachine.checkArgs(new Class[]{MeasurementData.class, GlucoseRecord.class, ConfigHolder2.class}, args)) {
                    MeasurementData glucose = (MeasurementData) args[0];
                    GlucoseRecord record = (GlucoseRecord) args[1];
                    ConfigHolder2 time = (ConfigHolder2) args[2];
                    MeasurementRecordsCommand command = this.command;
                    // Records arrive as a MeasurementData, a GlucoseRecord and a ConfigHolder2. If
                    // any one of them is null, the step reports error 1 and drops the record.
                    if (glucose == null || record == null || time == null) {
                        Object[] objArr = {"VitalData is illegal."};
                        Logger2.logMessage("[OGSC]", "", "onGetMeasurement", 4, objArr);
                        command.notifyCommunicationError(CommandResultFactory.create(1));
                        return;
                    }
                    command.getClass();
                    int sequenceNumber = record.sequenceNumber;
                    Bundle recordBundle = new Bundle();
                    try {
                        Bundle outerBundle = MeasurementRecordsCommand.buildRecordBundle(glucose, record);
                        recordBundle.putAll(outerBundle);
                        Bundle tempBundle = new Bundle();
                        // Only when the time config's type is nonzero does the record gain a
                        // "0902" entry, holding time.retryCount as its measurement with exponent 0
                        // and unit 0.
                        if (time.config.type != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("measurement", time.retryCount);
                            bundle.putInt("exponent", 0);
                            bundle.putInt("unit", 0);
                            tempBundle.putBundle("0902", bundle);
                        }
                        recordBundle.putAll(tempBundle);
                    } catch (Exception exception) {
                        Object[] objArr = {exception.getMessage()};
                        Logger2.logException("", exception, objArr);
                        return;
                    }
                    Bundle measurementBundle = new Bundle();
                    measurementBundle.putBundle(Integer.toString(1), recordBundle);
                    // storedRecordsIndex keeps the first sequence number seen, and
                    // unsentRecordsIndex keeps the highest one. measurementIndex moves to seq + 1
                    // only while records arrive in order: for sequences 7, 8 and 9 it goes 8, 9,
                    // 10. A jump to 11 would leave it at 10.
                    if (command.storedRecordsIndex == -1) {
                        command.storedRecordsIndex = sequenceNumber;
                    }
                    int unsentRecordsIndex = command.unsentRecordsIndex;
                    if (unsentRecordsIndex == -1 || unsentRecordsIndex < sequenceNumber) {
                        command.unsentRecordsIndex = sequenceNumber;
                    }
                    int measurementIndex = command.measurementIndex;
                    if (measurementIndex == -1 || measurementIndex == sequenceNumber) {
                        command.measurementIndex = sequenceNumber + 1;
                    }
                    // measurementId counts the records delivered so far; the default step compares
                    // it with unsentCountId.
                    command.measurementId++;
                    command.notifyMeasurement(command.unsentCountId, measurementBundle);
                    return;
                }
                return;
            // If every expected record arrived, the next end id is the highest sequence number
            // plus one, for example 9 + 1 = 10. Otherwise start = unsentRecordsIndex −
            // unsentCountId + 1. The code uses measurementIndex when start equals the first
            // sequence seen, or when measurementEndId equals it; in any other case it keeps
            // measurementEndId. Negative results are stored as 0.
            default: {
                MeasurementRecordsCommand command = this.command;
                int nextId;
                if (command.measurementId == command.unsentCountId) {
                    nextId = command.unsentRecordsIndex + 1;
                } else {
                    int start = command.unsentRecordsIndex - command.unsentCountId + 1;
                    int startIndex = command.storedRecordsIndex;
                    if (start != startIndex) {
                        nextId = command.measurementEndId;
                        if (nextId == startIndex) {
                            nextId = command.measurementIndex;
                        }
                    } else {
                        nextId = command.measurementIndex;
                    }
                }
                command.addMeasurementData(1, 562069505, nextId < 0 ? 0 : nextId);
                return;
            }
        }
    }
}
