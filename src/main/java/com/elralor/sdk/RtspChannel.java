package com.elralor.sdk;

import com.google.common.base.Joiner;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The RTSP connection: sends a message's lines through its sender, and knows whether it is closed. */
public final class RtspChannel {
    public boolean closed;
    public Object callback;
    public ChannelSender sender;

    /** Sends the lines, joined by the RTSP line separator. */
    public void send(List<String> lines) {
        byte[] bytes = Joiner.on(RtspMessages.LINE_SEPARATOR).join(lines).getBytes(StandardCharsets.UTF_8);
        new DispatchTask2(sender, 10, bytes).run();
    }
}
