/*
 * Maps SessionState ordinals to switch case numbers: STARTING to 1 and PROCESSING to 2, while
 * every other ordinal stays 0. Each entry catches NoSuchFieldError, so a missing constant leaves
 * only its own slot unset.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.session.SessionState;

public abstract class SessionStateSwitchMap {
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
