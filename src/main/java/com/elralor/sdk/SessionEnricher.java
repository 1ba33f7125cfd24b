/*
 * Acts as a Segment analytics enrichment plugin that stamps session and SDK details onto track
 * events. execute passes identify, group, screen and alias events through unchanged and rewrites
 * only the properties of a TrackEvent. It adds a session type derived from the tracker's
 * measurement mode, the session id, and fixed SDK version, build, commit and platform values. The
 * Analytics instance is stored through setAnalytics, and getAnalytics fails until it has been set.
 * Settings updates and setup are delegated to the library defaults, and shutdown does nothing.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import com.elralor.sdk.session.MeasurementMode;
import com.segment.analytics.kotlin.core.AliasEvent;
import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.BaseEvent;
import com.segment.analytics.kotlin.core.GroupEvent;
import com.segment.analytics.kotlin.core.IdentifyEvent;
import com.segment.analytics.kotlin.core.ScreenEvent;
import com.segment.analytics.kotlin.core.Settings;
import com.segment.analytics.kotlin.core.TrackEvent;
import com.segment.analytics.kotlin.core.platform.Plugin;
import com.segment.analytics.kotlin.core.utilities.JsonUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SessionEnricher implements Plugin {
    /**
     * The tracker is read on every track event, so measurementMode and sessionId reflect the
     * session when the event passes through, not when the plugin was created.
     */
    public final AnalyticsTracker sessionInfo;
    public Analytics analytics;

    public SessionEnricher(AnalyticsTracker tracker) {
        sessionInfo = tracker;
    }

    @Override
    public final BaseEvent execute(BaseEvent baseEvent) {
        if (baseEvent instanceof IdentifyEvent) {
            return (IdentifyEvent)baseEvent;
        } else if (baseEvent instanceof TrackEvent) {
            TrackEvent trackEvent = (TrackEvent)baseEvent;
            // Starts from a copy of the event's existing properties; the puts that follow
            // overwrite any same-named keys already present.
            JsonObjectBuilder builder = new JsonObjectBuilder();
            JsonUtils.putAll(builder, trackEvent.getProperties());
            AnalyticsTracker info = this.sessionInfo;
            String sessionType;
            // Maps FACE to face, PPG_DEVICE to polar and FINGER to finger. Any other mode throws
            // NoWhenBranchMatchedException, and a null mode throws NullPointerException from the
            // enum switch.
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
                    throw new NoWhenBranchMatchedException();
            }
            builder.put("sessionType", JsonElementKt.JsonPrimitive(sessionType));
            // sessionId is cast to String, so a value of another type fails here with
            // ClassCastException.
            builder.put("sessionId", JsonElementKt.JsonPrimitive((String) info.sessionId));
            builder.put("sdkVersion", JsonElementKt.JsonPrimitive("5.9.3"));
            builder.put("sdkBuild", JsonElementKt.JsonPrimitive("1"));
            // the commit hash is the last dot-separated part of the full version string
            builder.put("sdkCommit", JsonElementKt.JsonPrimitive((String) CollectionsKt.last(StringsKt.split("5.9.3.dc68ef96", new String[]{"."}, false, 0))));
            builder.put("sdkType", JsonElementKt.JsonPrimitive("android"));

            // Setting the properties changes the incoming event itself, and that same instance
            // goes back to the pipeline.
            trackEvent.setProperties(builder.build());
            return trackEvent;
        } else if (baseEvent instanceof GroupEvent) {
            return (GroupEvent)baseEvent;
        } else if (baseEvent instanceof ScreenEvent) {
            return (ScreenEvent)baseEvent;
        } else {
            // Any BaseEvent subtype outside these five fails with NoWhenBranchMatchedException
            // instead of passing through.
            if (!(baseEvent instanceof AliasEvent)) {
                throw new NoWhenBranchMatchedException();
            }
            return (AliasEvent)baseEvent;
        }
    }

    @Override
    public final void update(Settings settings, Plugin.UpdateType i) {
        // Both arguments are null-checked before handing off to the library's default update
        // handling.
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(i, "type");
        Plugin.DefaultImpls.update(this, settings, i);
    }

    @Override
    public final Analytics getAnalytics() {
        Analytics current = this.analytics;
        // Acts like a Kotlin lateinit property: reading before setAnalytics has run throws
        // UninitializedPropertyAccessException, so the following throw null is never reached.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        return current;
    }

    @Override
    public final void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final Plugin.Type getType() {
        // Enrichment places this plugin in the pipeline stage that may modify events before they
        // reach destinations.
        return Plugin.Type.Enrichment;
    }

    @Override
    public final void setup(Analytics analytics) {
        Plugin.DefaultImpls.setup(this, analytics);
    }

    /**
     * The plugin holds only references, so shutdown has nothing to release.
     */
    @Override
    public final void shutdown() {
    }
}
