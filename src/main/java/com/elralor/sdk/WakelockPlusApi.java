package com.elralor.sdk;

import unnamed.IsEnabledMessage;
import unnamed.ToggleMessage;

/**
 * The host side of the wakelock_plus pigeon API: toggle sets or clears the keep-screen-on flag,
 * isEnabled answers whether it is set.
 */
public interface WakelockPlusApi {
    void toggle(ToggleMessage msg);

    IsEnabledMessage isEnabled();
}
