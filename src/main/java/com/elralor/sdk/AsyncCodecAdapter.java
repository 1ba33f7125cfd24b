package com.elralor.sdk;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/**
 * A codec adapter whose codec runs in asynchronous mode (its callbacks on a thread of its own).
 */
public interface AsyncCodecAdapter extends MediaCodecAdapter {
}
