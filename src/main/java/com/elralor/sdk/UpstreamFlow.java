package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The upstream flow a sharing coroutine collects into its shared flow; collect takes the
 * hand-written state machine's own frame as its continuation.
 */
public final class UpstreamFlow {
    public final Flow flow;

    public UpstreamFlow(Flow flow) {
        this.flow = flow;
    }

    public Object collect(FlowCollector collector, Object continuation) {
        return this.flow.collect(collector, (Continuation) continuation);
    }
}
