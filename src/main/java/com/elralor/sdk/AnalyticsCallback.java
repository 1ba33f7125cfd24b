/*
 * Contract for a handler that gets Segment analytics events and a sender, and reports whether it
 * is enabled.
 */
package com.elralor.sdk;

public interface AnalyticsCallback {
    void configure(com.segment.analytics.kotlin.core.Analytics sender);
    void flush();
    void stop();
    void handleEvent(com.segment.analytics.kotlin.core.BaseEvent event);

    boolean isEnabled();
}
