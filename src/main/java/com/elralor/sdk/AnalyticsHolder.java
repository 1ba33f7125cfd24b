package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Analytics state that a WorkerThread (kind 0) shuts down: while active it holds two value stores
 * and the callbacks to stop.
 */
public final class AnalyticsHolder {
    public boolean active;
    public final MutableStateFlow primaryStore = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow secondaryStore = StateFlowKt.MutableStateFlow(null);
    public final List callbacks = new ArrayList();
}
