package com.elralor.sdk;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelSegment;

/**
 * The members of kotlinx's buffered channel that a select's receive registration walks, which the
 * library keeps private (its sender and receiver counters, its receive segment, the segment lookup
 * and the cell update of a receive), reached by their real names.
 */
public final class BufferedChannels {
    private BufferedChannels() {
    }

    private static final String CHANNEL = "kotlinx.coroutines.channels.BufferedChannel";

    public static final AtomicLongFieldUpdater SENDERS =
            (AtomicLongFieldUpdater) LibraryMembers.staticField(CHANNEL, "sendersAndCloseStatus$volatile$FU");
    public static final AtomicLongFieldUpdater RECEIVERS =
            (AtomicLongFieldUpdater) LibraryMembers.staticField(CHANNEL, "receivers$volatile$FU");
    public static final AtomicReferenceFieldUpdater RECEIVE_SEGMENT =
            (AtomicReferenceFieldUpdater) LibraryMembers.staticField(CHANNEL, "receiveSegment$volatile$FU");

    /** The segment of the given id, from start on; null when it was removed and the receive retries. */
    public static ChannelSegment findSegment(BufferedChannel channel, long id, ChannelSegment start) {
        return (ChannelSegment) LibraryMembers.call(channel, "findSegmentReceive",
                new Class<?>[] {long.class, ChannelSegment.class}, id, start);
    }

    /** Takes the element of cell index for receiver r, or returns the marker of what happened instead. */
    public static Object updateCellReceive(BufferedChannel channel, ChannelSegment segment, int index, long r, Object waiter) {
        return LibraryMembers.call(channel, "updateCellReceive",
                new Class<?>[] {ChannelSegment.class, int.class, long.class, Object.class}, segment, index, r, waiter);
    }
}
