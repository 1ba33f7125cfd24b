package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import com.elralor.sdk.session.MeasurementMode;
import com.segment.analytics.kotlin.core.AliasEvent;
import com.segment.analytics.kotlin.core.BaseEvent;
import com.segment.analytics.kotlin.core.GroupEvent;
import com.segment.analytics.kotlin.core.IdentifyEvent;
import com.segment.analytics.kotlin.core.ScreenEvent;
import com.segment.analytics.kotlin.core.Settings;
import com.segment.analytics.kotlin.core.TrackEvent;

/**
 * Enrichment-stage plugin that changes only track events. Identify, group, screen and alias events
 * pass through as they are, and any other event type throws.
 */
public final class SessionEnricher implements AnalyticsPlugin {
    public final AnalyticsTracker sessionInfo;
    public AnalyticsSender analytics;

    public SessionEnricher(AnalyticsTracker tracker) {
        sessionInfo = tracker;
    }

    @Override
    public final BaseEvent enrich(BaseEvent baseEvent) {
        if (baseEvent instanceof IdentifyEvent) {
            return (IdentifyEvent)baseEvent;
        } else if (baseEvent instanceof TrackEvent) {
            TrackEvent trackEvent = (TrackEvent)baseEvent;
            ValueHolder2 builder = new ValueHolder2(1);
            // The event's own properties are copied first, and the session and SDK fields are
            // added after them.
            JsonObjects.putAll(builder, trackEvent.a);
            AnalyticsTracker info = this.sessionInfo;
            String sessionType;
            // A measurement mode with no case here throws, which makes every track event fail.
            // PPG_DEVICE is reported as "polar".
            switch ((MeasurementMode) info.measurementMode) {
                case FACE:
                    sessionType = "face";
                    break;
                case PPG_DEVICE:
                    sessionType = "polar";
                    break;
                case FINGER:
                    sessionType = "finger";
                    break;
                default:
                    throw new UnmatchedBranchException();
            }
            builder.put("sessionType", JsonElements.primitive(sessionType));
            builder.put("sessionId", JsonElements.primitive((String) info.sessionId));
            builder.put("sdkVersion", JsonElements.primitive("5.9.3"));
            builder.put("sdkBuild", JsonElements.primitive("1"));
            // the commit hash is the last dot-separated part of the full version string
            builder.put("sdkCommit", JsonElements.primitive((String) CollectionUtils.last(StringSearchKt.split("5.9.3.dc68ef96", new String[]{"."}, 6))));
            builder.put("sdkType", JsonElements.primitive("android"));

            trackEvent.a = builder.build();
            return trackEvent;
        } else if (baseEvent instanceof GroupEvent) {
            return (GroupEvent)baseEvent;
        } else if (baseEvent instanceof ScreenEvent) {
            return (ScreenEvent)baseEvent;
        } else {
            if (!(baseEvent instanceof AliasEvent)) {
                throw new UnmatchedBranchException();
            }
            return (AliasEvent)baseEvent;
        }
    }

    @Override
    public final void configure(Settings settings, int i) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        ArgChecks.checkParameter(i, "type");
        Preconditions.applySettings(settings, i);
    }

    @Override
    public final AnalyticsSender getAnalytics() {
        AnalyticsSender current = this.analytics;
        // analytics has no default, so reading it before setAnalytics is called throws.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        return current;
    }

    @Override
    public final void setAnalytics(AnalyticsSender analytics) {
        this.analytics = analytics;
    }

    @Override
    public final PluginStage getType() {
        return PluginStage.Enrichment;
    }

    @Override
    public final void flush() {
    }
}
