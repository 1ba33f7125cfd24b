package com.elralor.sdk

import com.elralor.sdk.api.images.DeviceOrientation
import com.elralor.sdk.logging.SessionFolder
import com.elralor.sdk.session.EnabledVitalSigns

/**
 * Settings of one camera session, built by SessionFactory with named arguments and read by
 * BaseSessionController and DeveloperSessionImpl. The BPM cooldown bounds are the bounds that
 * start(duration) accepts.
 */
class SessionSettings(
    signs: EnabledVitalSigns,
    deviceOrientation: DeviceOrientation,
    imageListenerAlwaysOn: Boolean,
    minBpmCooldown: Long,
    maxBpmCooldown: Long,
    sessionFolder: SessionFolder?,
) {
    @JvmField val enabledVitalSigns: EnabledVitalSigns = signs
    @JvmField val orientation: DeviceOrientation = deviceOrientation
    @JvmField val running: Boolean = imageListenerAlwaysOn
    @JvmField val minDuration: Long = minBpmCooldown
    @JvmField val maxDuration: Long = maxBpmCooldown
    @JvmField val sessionFolder: SessionFolder? = sessionFolder
}
