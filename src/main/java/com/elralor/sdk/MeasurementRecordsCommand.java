/*
 * Reads a device's measurement records through a chain of connection states: the stored-record
 * count, then the unsent-record count, then measurements until a finish event leads to an end
 * state. Seven ResultCallback5 instances, each bound to this command with its own index, act as
 * the step and result actions wired into those states. The request ids and record indexes are
 * shared state that start each run at -1. buildRecordBundle separately turns one GlucoseRecord
 * into a Bundle holding a formatted timestamp and coded sub-bundles.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class MeasurementRecordsCommand extends SessionHolder {
    /**
     * Ids and indexes use -1 as "unset"; the constructor and onStart both restore it, so a reused
     * command never starts a run with values from the previous one.
     */
    public int storedCountId;
    public int unsentCountId;
    public int measurementId;
    public int measurementEndId;
    public int storedRecordsIndex;
    public int unsentRecordsIndex;
    public int measurementIndex;
    /**
     * Callback indexes run 0 to 6 in declaration order; the state tables below pass each one
     * either as a state's step action or as a transition's result action.
     */
    public final ResultCallback5 storedRecordsStep = new ResultCallback5(this, 0);
    public final ResultCallback5 storedRecordsResult = new ResultCallback5(this, 1);
    public final ResultCallback5 unsentCountStep = new ResultCallback5(this, 2);
    public final ResultCallback5 unsentCountResult = new ResultCallback5(this, 3);
    public final ResultCallback5 measurementStep = new ResultCallback5(this, 4);
    public final ResultCallback5 measurementResult = new ResultCallback5(this, 5);
    public final ResultCallback5 measurementEndStep = new ResultCallback5(this, 6);

    public MeasurementRecordsCommand(BleDevice device) {
        super(device, 1);
        this.storedCountId = -1;
        this.unsentCountId = -1;
        this.measurementId = -1;
        this.measurementEndId = -1;
        this.storedRecordsIndex = -1;
        this.unsentRecordsIndex = -1;
        this.measurementIndex = -1;
    }

    @Override
    public final void onStart() {
        this.storedCountId = -1;
        this.unsentCountId = -1;
        this.measurementId = -1;
        this.measurementEndId = -1;
        this.storedRecordsIndex = -1;
        this.unsentRecordsIndex = -1;
        this.measurementIndex = -1;
    }

    @Override
    public final void configureStates(EventContext scope) {
        // The top-level flow has only one step: the stored-record count event runs
        // storedRecordsResult and goes straight to the end state, so no unsent count or
        // measurements are read on this path.
        new ConnState(scope, this.storedRecordsStep, null, null, "GETTING_NUMBER_OF_STORED_RECORDS").addEventTransition("EVT_ON_GET_NUMBER_OF_STORED_RECORDS", null, new EndState(scope, "END_READING_DEVICE_SETTING", 0), this.storedRecordsResult);
    }

    @Override
    public final void configureSubStates(EventContext scope) {
        // Each state here is built fresh and linked in order stored count, unsent count,
        // measurement; each count result fires on its event's transition into the next state.
        ConnState state = new ConnState(scope, this.storedRecordsStep, null, null, "GETTING_NUMBER_OF_STORED_RECORDS");
        ConnState unsentState = new ConnState(scope, this.unsentCountStep, null, null, "GETTING_NUMBER_OF_UNSENT_STORED_RECORDS");
        ConnState measurementState = new ConnState(scope, this.measurementStep, null, null, "GETTING_MEASUREMENT");
        EndState endState = new EndState(scope, "END_READING_MEASUREMENT_PROFILE", 0);
        state.addEventTransition("EVT_ON_GET_NUMBER_OF_STORED_RECORDS", null, unsentState, this.storedRecordsResult);
        unsentState.addEventTransition("EVT_ON_GET_NUMBER_OF_UNSENT_STORED_RECORDS", null, measurementState, this.unsentCountResult);
        // The per-measurement event is given no target state, unlike the finish event, which alone
        // leads to endState and runs measurementEndStep.
        measurementState.addEventTransition("EVT_ON_GET_MEASUREMENT", null, null, this.measurementResult);
        measurementState.addEventTransition("EVT_ON_FINISH_GET_MEASUREMENT", null, endState, this.measurementEndStep);
    }

    public static Bundle buildRecordBundle(MeasurementData data, GlucoseRecord measurement) {
        Bundle bundle = new Bundle();
        bundle.putInt("sequenceNo", measurement.sequenceNumber);
        // GregorianCalendar months are zero-based, so the record's month is shifted down by one (a
        // stored 3 becomes 2).
        Calendar calendar = new GregorianCalendar(measurement.baseTime.year, measurement.baseTime.month - 1, measurement.baseTime.day, measurement.baseTime.hour, measurement.baseTime.minute, measurement.baseTime.second);
        if (measurement.flags.timeOffsetPresent != 0) {
            // Field 12 is Calendar.MINUTE, so the offset is in minutes and rolls over as needed:
            // base 23:50:00 with an offset of 15 gives 00:05:00 on the next day.
            calendar.add(12, measurement.timeOffset);
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        bundle.putString("startDate", formatter.format(calendar.getTime()));
        // Start and end come from the same calendar, so both strings are always identical.
        bundle.putString("endDate", formatter.format(calendar.getTime()));
        // This default unit stays when unitsFlag is zero; the other branch replaces it.
        int unit = 24577;
        if (measurement.flags.concentrationPresent != 0) {
            long quantity = measurement.concentration.measurement;
            int exponent = measurement.concentration.exponent;
            // The unit flag selects both the exponent shift and the unit: a stored exponent of -3
            // becomes 0 when unitsFlag is set, and 2 when it is clear.
            if (measurement.flags.unitsFlag != 0) {
                exponent += 3;
                unit = 24593;
            } else {
                exponent += 5;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putLong("measurement", quantity);
            bundle2.putInt("exponent", exponent);
            bundle2.putInt("unit", unit);
            bundle.putBundle("0901", bundle2);
            // Bundles 0903 and 0904 carry type and sample location with exponent and unit 0, and
            // are only written when a concentration is present.
            Bundle medicineDoseBundle = new Bundle();
            medicineDoseBundle.putLong("measurement", measurement.type);
            medicineDoseBundle.putInt("exponent", 0);
            medicineDoseBundle.putInt("unit", 0);
            bundle.putBundle("0903", medicineDoseBundle);
            Bundle readingBundle = new Bundle();
            readingBundle.putLong("measurement", measurement.sampleLocation);
            readingBundle.putInt("exponent", 0);
            readingBundle.putInt("unit", 0);
            bundle.putBundle("0904", readingBundle);
        }
        if (measurement.flags.sensorStatusPresent != 0) {
            if (data.flag != 0) {
                // left wins over top: when both are non-zero the status is 1. Bundle 0905 needs
                // both hasStatus and a non-zero data.flag.
                int status = measurement.sensorStatus.left != 0 ? 1 : measurement.sensorStatus.top != 0 ? 2 : 0;
                Bundle statusBundle = new Bundle();
                statusBundle.putLong("measurement", status);
                statusBundle.putInt("exponent", 0);
                statusBundle.putInt("unit", 0);
                bundle.putBundle("0905", statusBundle);
            }
        }
        return bundle;
    }
}
