package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A flow that a buffer can be fused into (as kotlinx's FusibleFlow): buffer gives the flow read
 * through a buffer of that capacity and overflow policy in context, or the flow itself where such
 * a buffer changes nothing.
 */
public interface FlowSource {
    Collector buffer(CoroutineContext context, int capacity, BufferOverflow policy);
}
