package com.elralor.sdk;

import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

/**
 * The media player's audio-capabilities watch (ActionReceiver kind 0): the attributes and routed
 * device the capabilities are read for, and the listener told when they change.
 */
public final class ConnectionCallbackHolder {
    public final AudioCapabilitiesReceiver.Listener listener;
    public AudioAttributes config;
    public AudioDeviceInfo device;
    public AudioCapabilities capabilities;

    public ConnectionCallbackHolder(AudioCapabilitiesReceiver.Listener listener, AudioAttributes config, AudioDeviceInfo device) {
        this.listener = listener;
        this.config = config;
        this.device = device;
    }

    /** Keeps newCapabilities and tells the listener, only when they differ from the kept ones. */
    public void onUpdate(AudioCapabilities newCapabilities) {
        if (newCapabilities.equals(capabilities)) {
            return;
        }
        capabilities = newCapabilities;
        listener.onAudioCapabilitiesChanged(newCapabilities);
    }
}
