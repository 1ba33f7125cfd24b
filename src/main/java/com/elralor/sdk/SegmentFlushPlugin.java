/*
 * Segment analytics plugin that ignores events and flush requests and reports itself disabled, yet
 * runs periodicLoopCoroutine with itself and the Analytics instance. The first configure launches
 * that coroutine on the analytics scope and dispatcher, and active keeps later calls from
 * launching a second job. stop cancels the job and clears active, so a later configure starts a
 * new one.
 */
package com.elralor.sdk;

public final class SegmentFlushPlugin implements AnalyticsCallback {

    @Override
    public final void handleEvent(com.segment.analytics.kotlin.core.BaseEvent event) {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public kotlinx.coroutines.Job job = null;
    public long lastUpdate = 0L;
    public boolean active = false;

    @Override
    public final void stop() {
        if (this.active) {
            this.active = false;
            kotlinx.coroutines.Job currentJob = this.job;
            if (currentJob != null) {
                currentJob.cancel(null);
            }
        }
    }

    @Override
    public final void configure(com.segment.analytics.kotlin.core.Analytics sender) {
        if (!this.active) {
            this.active = true;

            // The Analytics instance serves directly as the coroutine configuration that supplies
            // scope and dispatcher.
            com.segment.analytics.kotlin.core.CoroutineConfiguration coroutineConfig = sender;
            kotlinx.coroutines.CoroutineScope scope = coroutineConfig.getAnalyticsScope();
            this.job = kotlinx.coroutines.BuildersKt.launch(
                    scope,
                    coroutineConfig.getAnalyticsDispatcher(),
                    kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (loopScope, continuation) -> PeriodicLoopCoroutineKt.periodicLoopCoroutine(this, loopScope, sender, continuation));
        }

    }

    @Override
    public final void flush() {
    }
}
