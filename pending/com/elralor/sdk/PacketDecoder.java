package com.elralor.sdk;

public interface PacketDecoder {

    default void reset() {
    }

    /**
     * Collects the segments that process emits into one list. The default reset does nothing.
     */
    default SegmentList decode(byte[] data, int offset, int length) {
        SegmentBuilder builder = SegmentLists.builder();
        process(data, 0, length, TimedValue.UNSET, new SegmentCollector(12, builder));
        return new ArraySegmentList(builder.build());
    }

    void process(byte[] data, int offset, int length, TimedValue timedValue, SegmentConsumer consumer);

    int getLength();
}
