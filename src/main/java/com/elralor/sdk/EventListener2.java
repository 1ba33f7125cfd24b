package com.elralor.sdk;

/**
 * Told the outcome of an event a state machine processed: the event and whether it moved the
 * machine (SUCCESS), was ignored (IGNORE) or hit an abnormal state.
 */
public interface EventListener2 {
    void onEvent(Object event, BleResult result);
}
