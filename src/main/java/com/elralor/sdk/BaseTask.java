package com.elralor.sdk;

/**
 * A state's do-activity: runs on the state machine's callback thread while the state is active;
 * control tells it when the state was left, data is the event that entered the state.
 */
public abstract class BaseTask {
    public abstract void execute(TaskControl control, Object data);
}
