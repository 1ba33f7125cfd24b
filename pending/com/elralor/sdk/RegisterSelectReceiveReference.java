package com.elralor.sdk;

import kotlin.Unit;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class RegisterSelectReceiveReference extends RG implements TripleFunction {
    public static final RegisterSelectReceiveReference INSTANCE = new RegisterSelectReceiveReference(3, ChannelSender.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public RegisterSelectReceiveReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ChannelSender channelSender = (ChannelSender) obj;
        Marker3 marker3 = (Marker3) obj2;
        AtomicLongFieldUpdater senders = ChannelSender.SENDERS;
        channelSender.getClass();
        ChannelSegment segment = (ChannelSegment) ChannelSender.RECEIVE_SEGMENT.get(channelSender);
        while (true) {
            if (channelSender.isReceiveClosed()) {
                ((SelectImpl2) marker3).result = ChannelSymbols.CHANNEL_CLOSED;
            } else {
                long andIncrement = ChannelSender.RECEIVERS.getAndIncrement(channelSender);
                long j = ChannelSymbols.SEGMENT_SIZE;
                long j2 = andIncrement / j;
                int i = (int) (andIncrement % j);
                if (segment.id != j2) {
                    ChannelSegment found = channelSender.findSegment(j2, segment);
                    if (found == null) {
                        continue;
                    }
                    segment = found;
                }
                Object cellResult = channelSender.updateCellReceive(segment, i, andIncrement, marker3);
                if (cellResult == ChannelSymbols.SUSPEND) {
                    CancellableWaiter waiter;
                    if (marker3 instanceof CancellableWaiter) {
                        waiter = (CancellableWaiter) marker3;
                    } else {
                        waiter = null;
                    }
                    if (waiter != null) {
                        waiter.invokeOnCancellation(segment, i);
                    }
                } else {
                    if (cellResult == ChannelSymbols.FAILED) {
                        if (andIncrement < channelSender.getSendersCount()) {
                            segment.cleanPrev();
                        }
                        continue;
                    }
                    if (cellResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                        throw new IllegalStateException("unexpected");
                    }
                    segment.cleanPrev();
                    ((SelectImpl2) marker3).result = cellResult;
                }
            }
            return Unit.INSTANCE;
        }
    }
}
