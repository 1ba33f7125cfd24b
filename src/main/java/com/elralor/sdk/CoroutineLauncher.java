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
        return new EventDispatcher2(sessionInfoListener, vitalSignsListener, imageListener, ppgDeviceInfoListener,
                developmentListener, fallDetectionListener, eventBuffer, analyticsTracker, devMode);
    }

    /**
     * Starts block (a suspend function of the scope) in scope as kotlinx's async does, mask as
     * Builders.launch reads it; the block's result comes back through the Deferred, which is also the
     * job to wait on.
     */
    public static kotlinx.coroutines.Deferred<Object> launch(kotlinx.coroutines.CoroutineScope scope,
            kotlin.coroutines.CoroutineContext context, Object block, int mask) {
        kotlin.coroutines.CoroutineContext added = (mask & 1) != 0 || context == null
                ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context;
        return kotlinx.coroutines.BuildersKt.async(scope, added, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2) block);
    }
}
