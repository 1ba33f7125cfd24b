/*
 * Builds a measurement session as a small state graph. A GETTING_MEASUREMENT state runs
 * measurementListener on each EVT_ON_GET_MEASUREMENT event and moves to an end state on
 * EVT_ON_FINISH_GET_MEASUREMENT. A separate sub-flow runs settingProfile and then ends.
 */
package com.elralor.sdk;

public final class MeasurementFlow extends SessionHolder {
    /**
     * The three task fields are read only when the states are built in configureStates and
     * configureSubStates, so they need to be set before those calls.
     */
    public BleTask measurementProfile;
    public BleTask measurementListener;
    public BleTask settingProfile;

    @Override
    public final void onStart() {
    }

    public MeasurementFlow(BleDevice device, int measurements) {
        super(device, measurements);
    }

    @Override
    public final void configureStates(EventContext context) {
        ConnState getMeasurement = new ConnState(context, measurementProfile, null, null, "GETTING_MEASUREMENT");
        EndState endMeasurement = new EndState(context, "END_READING_MEASUREMENT_PROFILE", 0);

        // Unlike the finish transition below, this one has a null target state and only supplies
        // measurementListener as its task.
        getMeasurement.addEventTransition("EVT_ON_GET_MEASUREMENT", null, null, measurementListener);
        getMeasurement.addEventTransition("EVT_ON_FINISH_GET_MEASUREMENT", null, endMeasurement, null);
    }

    @Override
    public final void configureSubStates(EventContext context) {
        new ConnState(context, settingProfile, null, null, "MAKING_DEVICE_SETTING_PROFILE")
                .addTransition(null, new EndState(context, "END_READING_DEVICE_SETTING", 0), null);
    }
}
