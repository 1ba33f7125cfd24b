/*
 * Mutable holder that pairs a MediaCodec.CryptoInfo with one sample's flags, track, presentation
 * time and buffer index.
 */
package com.elralor.sdk;

import android.media.MediaCodec;

public final class SampleEncryptionInfo {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public int flags;
    public int trackIndex;
    public long presentationTime;
    public int bufferIndex;
}
