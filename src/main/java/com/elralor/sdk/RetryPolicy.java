package com.elralor.sdk;

/**
 * The live playback speed control's two default bounds, in microseconds: the offset error still
 * played at unit speed and the step the target live offset grows by after a rebuffer.
 */
public final class RetryPolicy {
    public final long maxOffsetErrorUs;
    public final long rebufferIncrementUs;

    public RetryPolicy(long maxOffsetErrorUs, long rebufferIncrementUs) {
        this.maxOffsetErrorUs = maxOffsetErrorUs;
        this.rebufferIncrementUs = rebufferIncrementUs;
    }
}
