/*
 * Adds nothing to ChannelBase beyond passing the owner to its constructor.
 */
package com.elralor.sdk;

public final class ResultWrapper extends ChannelBase {

    public ResultWrapper(ChannelOwner channelOwner) {
        super(channelOwner);
    }
}
