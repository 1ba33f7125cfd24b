/*
 * Reads records from a BLE device as a state machine. A sub-state first runs the setting-profile
 * action, then the main chain gets the stored-record count, gathers measurements, and deletes
 * stored records before its end state. Six MeasurementCallbacks objects, each built with this
 * holder and a distinct index from 0 to 5, act on the public fields here. onStart resets the
 * settings flag and the count before each run.
 */
package com.elralor.sdk;

public final class DeviceReadingState extends SessionHolder {
    public boolean settingsLoaded = false;
    /**
     * -1 means no count has arrived yet in this run, and onStart puts it back to -1.
     */
    public int storedRecordCount = -1;
    public int skippedCount = 0;
    public final MeasurementCallbacks settingProfileAction;
    public final MeasurementCallbacks storedRecordsCountAction;
    public final MeasurementCallbacks storedRecordsCountReceived;
    public final MeasurementCallbacks measurementAction;
    public final MeasurementCallbacks measurementReceived;
    public final MeasurementCallbacks deleteRecordsAction;

    public DeviceReadingState(BleDevice bleDevice) {
        super(bleDevice, 5);
        // Each callback gets this holder plus its own index, 0 to 5, so all six work on the same
        // fields above.
        this.settingProfileAction = new MeasurementCallbacks(this, 0);
        this.storedRecordsCountAction = new MeasurementCallbacks(this, 1);
        this.storedRecordsCountReceived = new MeasurementCallbacks(this, 2);
        this.measurementAction = new MeasurementCallbacks(this, 3);
        this.measurementReceived = new MeasurementCallbacks(this, 4);
        this.deleteRecordsAction = new MeasurementCallbacks(this, 5);
    }

    @Override
    public final void configureSubStates(EventContext context) {
        // The setting-profile stage has one working state leading to its own EndState, separate
        // from the measurement stage's EndState below.
        new ConnState(context, settingProfileAction, null, null,
                "MAKING_DEVICE_SETTING_PROFILE")
                .addTransition(null,
                        new EndState(context, "END_READING_DEVICE_SETTING", 0), null);
    }

    @Override
    public final void configureStates(EventContext context) {
        ConnState state1 = new ConnState(context, storedRecordsCountAction, null,
                null, "GETTING_NUMBER_OF_STORED_RECORDS");

        ConnState state2 = new ConnState(context, measurementAction, null, null,
                "GETTING_MEASUREMENT");

        ConnState state3 = new ConnState(context, deleteRecordsAction, null, null,
                "DELETING_STORED_RECORDS");
        EndState endState = new EndState(context, "END_READING_MEASUREMENT_PROFILE",
                0);
        // The count event moves from the count state to the measurement state and runs
        // storedRecordsCountReceived on that transition.
        state1.addEventTransition("EVT_ON_GET_NUMBER_OF_STORED_RECORDS", null, state2,
                storedRecordsCountReceived);

        // No target state is given here, while the finish event below names state3, so deletion
        // begins only after EVT_ON_FINISH_GET_MEASUREMENT.
        state2.addEventTransition("EVT_ON_GET_MEASUREMENT", null, null, measurementReceived);

        state2.addEventTransition("EVT_ON_FINISH_GET_MEASUREMENT", null, state3, null);

        state3.addEventTransition("EVT_ON_DELETE_STORED_RECORDS", null, endState, null);
    }

    @Override
    public final void onStart() {
        this.settingsLoaded = false;
        this.storedRecordCount = -1;
    }
}
