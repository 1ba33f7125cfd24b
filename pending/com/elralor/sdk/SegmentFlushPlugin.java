package com.elralor.sdk;

/**
 * All of the plugin's work is the periodic loop launched in configure. handleEvent and flush do
 * nothing, and isEnabled reports false.
 */
public final class SegmentFlushPlugin implements AnalyticsCallback {

    @Override
    public final void handleEvent(com.segment.analytics.kotlin.core.a event) {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public LaunchedTask job = null;
    public long lastUpdate = 0L;
    public boolean active = false;

    @Override
    public final void stop() {
        if (this.active) {
            this.active = false;
            CancellableTask currentJob = this.job;
            if (currentJob != null) {
                currentJob.cancel(null);
            }
        }
    }

    @Override
    public final void configure(AnalyticsSender sender) {
        // active keeps repeated configure calls from launching a second loop. stop clears it so a
        // later configure can launch again.
        if (!this.active) {
            this.active = true;

            CameraDevice2 coroutineConfig = sender.coroutineConfig;
            TaskScope scope = (TaskScope) coroutineConfig.scope;
            PeriodicLoopCoroutine loop = new PeriodicLoopCoroutine(this, sender, null);
            this.job = CoroutineLauncher.launch(
                    scope,
                    (TaskContext) coroutineConfig.dispatcher,
                    loop,
                    2);
        }

    }

    @Override
    public final void flush() {
    }
}
