/*
 * Builds a session's EventDispatcher2 by passing all nine arguments, in the same order, to its
 * constructor and returning the new object. It keeps no state, so each call gives a separate
 * dispatcher.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.fall_detection.FallDetectionListener;
import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;
import com.elralor.sdk.session.DevelopmentListener;

/**
 * Makes a session's event dispatcher from the listeners its builder was given.
 */
public abstract class CoroutineLauncher {
    public static EventDispatcher2 create(SessionInfoListener sessionInfoListener, VitalSignsListener vitalSignsListener,
            ImageListener imageListener, PPGDeviceInfoListener ppgDeviceInfoListener,
            DevelopmentListener developmentListener, FallDetectionListener fallDetectionListener,
            EventBuffer eventBuffer, AnalyticsTracker analyticsTracker, boolean devMode) {
        // Arguments go by position, so any change to EventDispatcher2's constructor order must be
        // matched here. No argument is checked or replaced before it is handed on, so null
        // listeners reach the dispatcher as they are.
        return new EventDispatcher2(sessionInfoListener, vitalSignsListener, imageListener, ppgDeviceInfoListener,
                developmentListener, fallDetectionListener, eventBuffer, analyticsTracker, devMode);
    }
}
