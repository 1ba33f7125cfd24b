package com.elralor.sdk;

import kotlinx.coroutines.channels.BufferedChannelKt;

/**
 * The markers kotlinx's buffered channel gives a cell update (a receive that suspends, fails, or
 * suspends with no waiter) and a closed receive, and its segment size. The cell markers the library
 * keeps private, reached by their real names.
 */
public final class ChannelSymbols {
    private ChannelSymbols() {
    }

    public static final Object CHANNEL_CLOSED = BufferedChannelKt.getCHANNEL_CLOSED();
    public static final long SEGMENT_SIZE = BufferedChannelKt.SEGMENT_SIZE;
    public static final Object SUSPEND = LibraryMembers.staticField("kotlinx.coroutines.channels.BufferedChannelKt", "SUSPEND");
    public static final Object FAILED = LibraryMembers.staticField("kotlinx.coroutines.channels.BufferedChannelKt", "FAILED");
    public static final Object SUSPEND_NO_WAITER = LibraryMembers.staticField("kotlinx.coroutines.channels.BufferedChannelKt", "SUSPEND_NO_WAITER");
}
