package com.elralor.sdk;

/** What a ChannelBase is bound to; no file reads a member of it. */
public interface ChannelOwner {
}
