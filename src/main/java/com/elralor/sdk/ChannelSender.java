package com.elralor.sdk;

import java.io.OutputStream;

/** Writes an RTSP channel's messages to its output stream. */
public final class ChannelSender {
    public final OutputStream output;
    public final RtspChannel channel;

    public ChannelSender(OutputStream output, RtspChannel channel) {
        this.output = output;
        this.channel = channel;
    }
}
