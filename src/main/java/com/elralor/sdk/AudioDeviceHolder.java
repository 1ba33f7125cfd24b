/*
 * Wraps one Android AudioDeviceInfo in a final field that is set once, at construction.
 */
package com.elralor.sdk;

import android.media.AudioDeviceInfo;

public final class AudioDeviceHolder {
    public final AudioDeviceInfo device;

    public AudioDeviceHolder(AudioDeviceInfo audioDeviceInfo) {
        this.device = audioDeviceInfo;
    }
}
