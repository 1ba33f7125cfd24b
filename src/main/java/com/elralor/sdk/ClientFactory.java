package com.elralor.sdk;

import android.content.Context;

/** A transport upload scheduler's parts: the context, the event store and the scheduling config. */
public final class ClientFactory {
    public final Context context;
    public final ConfigSource config;
    public final SchedulerConfig scheduler;

    public ClientFactory(Context context, ConfigSource config, SchedulerConfig scheduler) {
        this.context = context;
        this.config = config;
        this.scheduler = scheduler;
    }
}
