package com.elralor.sdk;

/**
 * A channel as recorded in ChannelState (its current and previous one).
 */
public class ChannelInfo {
}
