package com.elralor.sdk;

/**
 * Step state that SuspendingCall keeps across a suspension of SuspendingFunction.execute.
 */
public class StepState {
}
