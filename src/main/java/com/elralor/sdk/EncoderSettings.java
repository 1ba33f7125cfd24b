package com.elralor.sdk;

/**
 * The settings a FrameEncoder works with: its parameters.
 */
public final class EncoderSettings {
    public final EncoderParams params;

    public EncoderSettings(EncoderParams params) {
        this.params = params;
    }
}
