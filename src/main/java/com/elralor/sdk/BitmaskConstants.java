/*
 * Registers a fixed series of (first argument, second argument) pairs with
 * BitmaskRegistry.register. This happens once when the class is first initialized, in source
 * order, and four of the returned long values are kept as public constants. The calls form two
 * blocks that differ only in the second argument: 4294967296 (1L << 32) in the first block and
 * 12884901888 (3L << 32) in the second. First arguments rise from 0 to 37 with a few gaps, then
 * 255; the second block uses 0, 6, 224 to 232, 160 to 164 and 176 to 185.
 */
package com.elralor.sdk;

public abstract class BitmaskConstants extends FeatureFlags {
    /**
     * Comes from the call with first argument 27 in the 1L << 32 block. All four fields are final,
     * so their single assignment in the static block is their only value.
     */
    public static final long maskFirst;
    public static final long maskSecond;
    public static final long maskThird;
    public static final long maskFourth;

    static {
        // Every result except the four assigned below is discarded, but each call still runs, so
        // register sees every pair in this order.
        BitmaskRegistry.register(0, 4294967296L);
        BitmaskRegistry.register(1, 4294967296L);
        BitmaskRegistry.register(2, 4294967296L);
        BitmaskRegistry.register(4, 4294967296L);
        BitmaskRegistry.register(6, 4294967296L);
        BitmaskRegistry.register(8, 4294967296L);
        BitmaskRegistry.register(9, 4294967296L);
        BitmaskRegistry.register(10, 4294967296L);
        BitmaskRegistry.register(11, 4294967296L);
        BitmaskRegistry.register(12, 4294967296L);
        BitmaskRegistry.register(13, 4294967296L);
        BitmaskRegistry.register(14, 4294967296L);
        BitmaskRegistry.register(15, 4294967296L);
        BitmaskRegistry.register(16, 4294967296L);
        BitmaskRegistry.register(17, 4294967296L);
        BitmaskRegistry.register(18, 4294967296L);
        BitmaskRegistry.register(19, 4294967296L);
        BitmaskRegistry.register(20, 4294967296L);
        BitmaskRegistry.register(21, 4294967296L);
        BitmaskRegistry.register(22, 4294967296L);
        BitmaskRegistry.register(23, 4294967296L);
        BitmaskRegistry.register(24, 4294967296L);
        BitmaskRegistry.register(25, 4294967296L);
        BitmaskRegistry.register(26, 4294967296L);
        maskFirst = BitmaskRegistry.register(27, 4294967296L);
        BitmaskRegistry.register(28, 4294967296L);
        BitmaskRegistry.register(29, 4294967296L);
        BitmaskRegistry.register(30, 4294967296L);
        BitmaskRegistry.register(31, 4294967296L);
        BitmaskRegistry.register(32, 4294967296L);
        BitmaskRegistry.register(33, 4294967296L);
        BitmaskRegistry.register(34, 4294967296L);
        BitmaskRegistry.register(35, 4294967296L);
        BitmaskRegistry.register(36, 4294967296L);
        BitmaskRegistry.register(37, 4294967296L);
        BitmaskRegistry.register(255, 4294967296L);
        BitmaskRegistry.register(0, 12884901888L);
        // Takes first argument 6 from the 3L << 32 block, not the 6 registered earlier with 1L <<
        // 32.
        maskSecond = BitmaskRegistry.register(6, 12884901888L);
        BitmaskRegistry.register(224, 12884901888L);
        BitmaskRegistry.register(225, 12884901888L);
        BitmaskRegistry.register(226, 12884901888L);
        BitmaskRegistry.register(227, 12884901888L);
        BitmaskRegistry.register(228, 12884901888L);
        BitmaskRegistry.register(229, 12884901888L);
        // maskThird takes the result for 230 and maskFourth the one for 183, both from the second
        // block.
        maskThird = BitmaskRegistry.register(230, 12884901888L);
        BitmaskRegistry.register(231, 12884901888L);
        BitmaskRegistry.register(232, 12884901888L);
        BitmaskRegistry.register(160, 12884901888L);
        BitmaskRegistry.register(161, 12884901888L);
        BitmaskRegistry.register(162, 12884901888L);
        BitmaskRegistry.register(163, 12884901888L);
        BitmaskRegistry.register(164, 12884901888L);
        BitmaskRegistry.register(176, 12884901888L);
        BitmaskRegistry.register(177, 12884901888L);
        BitmaskRegistry.register(178, 12884901888L);
        BitmaskRegistry.register(179, 12884901888L);
        BitmaskRegistry.register(180, 12884901888L);
        BitmaskRegistry.register(181, 12884901888L);
        BitmaskRegistry.register(182, 12884901888L);
        maskFourth = BitmaskRegistry.register(183, 12884901888L);
        BitmaskRegistry.register(184, 12884901888L);
        BitmaskRegistry.register(185, 12884901888L);
    }
}
