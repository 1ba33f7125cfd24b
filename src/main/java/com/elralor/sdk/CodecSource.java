package com.elralor.sdk;

import android.media.MediaCodecInfo;

/** The device's media codecs: how many, each one, and the features their capabilities support or require. */
public interface CodecSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isEnabled();
}
