package com.elralor.sdk;

/**
 * Analytics sink, set up through configure and fed through handleEvent.
 */
public interface AnalyticsCallback {
    void configure(AnalyticsSender sender);
    void flush();
    void stop();
    void handleEvent(com.segment.analytics.kotlin.core.a event);

    boolean isEnabled();
}
