/*
 * A function-reference object for BufferedChannel.registerSelectForReceive, whose invoke registers
 * a select clause to receive from a channel. It claims the next receive cell by bumping the
 * channel's receivers counter, then finds that cell's segment and tries to take an element from
 * it. The select then gets the element or the closed marker, or a cancellation hook is installed
 * while it waits. Cells that yield nothing are skipped by retrying with a fresh index, so one call
 * may claim several cells before it returns.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelSegment;
import kotlinx.coroutines.selects.SelectInstance;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class RegisterSelectReceiveReference extends FunctionReferenceImpl implements Function3 {
    /**
     * The single shared instance. Arity 3, the owner class, the name and the JVM signature
     * identify the referenced method.
     */
    public static final RegisterSelectReceiveReference INSTANCE = new RegisterSelectReceiveReference(3, BufferedChannel.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public RegisterSelectReceiveReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BufferedChannel channelSender = (BufferedChannel) obj;
        SelectInstance marker3 = (SelectInstance) obj2;
        AtomicLongFieldUpdater senders = BufferedChannels.SENDERS;
        channelSender.getClass();
        // The search starts from the current receive segment, and later segments are reached
        // through findSegment.
        ChannelSegment segment = (ChannelSegment) BufferedChannels.RECEIVE_SEGMENT.get(channelSender);
        while (true) {
            if (channelSender.isClosedForReceive()) {
                marker3.selectInRegistrationPhase(ChannelSymbols.CHANNEL_CLOSED);
            } else {
                // getAndIncrement gives this receiver a cell index that no other receiver gets.
                long andIncrement = BufferedChannels.RECEIVERS.getAndIncrement(channelSender);
                long j = ChannelSymbols.SEGMENT_SIZE;
                // The index splits into a segment id and a cell within it. With a segment size of
                // 32, for example, index 70 is segment 2, cell 6.
                long j2 = andIncrement / j;
                int i = (int) (andIncrement % j);
                if (segment.id != j2) {
                    // On null the loop starts over and claims a new index instead of reusing this
                    // one.
                    ChannelSegment found = BufferedChannels.findSegment(channelSender, j2, segment);
                    if (found == null) {
                        continue;
                    }
                    segment = found;
                }
                Object cellResult = BufferedChannels.updateCellReceive(channelSender, segment, i, andIncrement, marker3);
                // The select will wait in this cell. The hook on the waiter lets the segment clean
                // that cell if the select is cancelled.
                if (cellResult == ChannelSymbols.SUSPEND) {
                    Waiter waiter;
                    if (marker3 instanceof Waiter) {
                        waiter = (Waiter) marker3;
                    } else {
                        waiter = null;
                    }
                    if (waiter != null) {
                        waiter.invokeOnCancellation(segment, i);
                    }
                } else {
                    if (cellResult == ChannelSymbols.FAILED) {
                        // The cell yielded nothing. If senders had already passed this index,
                        // earlier segments are cleaned; then a new index is tried.
                        if (andIncrement < channelSender.getSendersCounter$kotlinx_coroutines_core()) {
                            segment.cleanPrev();
                        }
                        continue;
                    }
                    // A select instance is always passed as the waiter, so the no-waiter outcome
                    // is treated as impossible.
                    if (cellResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                        throw new IllegalStateException("unexpected");
                    }
                    // An element was taken: earlier segments are cleaned and the element is handed
                    // to the select.
                    segment.cleanPrev();
                    marker3.selectInRegistrationPhase(cellResult);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
