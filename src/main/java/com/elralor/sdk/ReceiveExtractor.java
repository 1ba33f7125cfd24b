package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

/** Reads the audio capabilities after an HDMI audio plug broadcast. */
public final class ReceiveExtractor {
    private ReceiveExtractor() {
    }

    /** The capabilities for the attributes and routed device; the public reader takes the sticky plug state itself. */
    public static AudioCapabilities fromIntent(Context context, Intent intent, AudioAttributes attributes, AudioDeviceInfo device) {
        return AudioCapabilities.getCapabilities(context, attributes, device);
    }
}
