/*
 * Fills the table at class load: STARTING maps to case 1, PROCESSING to 2, and any other state
 * keeps 0. Each assignment swallows NoSuchFieldError, so a constant missing at runtime leaves its
 * slot at 0.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.session.SessionState;

// Ordinal lookup table for switches over SessionState.
public abstract class SessionStateMap {
    public static final int[] $SwitchMap$com$elralor$sdk$api$session$SessionState = new int[SessionState.values().length];

    static {
        try {
            $SwitchMap$com$elralor$sdk$api$session$SessionState[SessionState.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elralor$sdk$api$session$SessionState[SessionState.PROCESSING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
