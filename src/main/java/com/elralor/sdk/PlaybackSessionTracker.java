package com.elralor.sdk;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps the playback sessions of one player, one per window (and ad) of the current timeline,
 * and which one is current. Callers lock the tracker while they walk or change the sessions.
 */
public final class PlaybackSessionTracker {
    /** Told when a session that was active is over. */
    public interface Listener {
        void onSessionFinished(AnalyticsListener.EventTime eventTime, String sessionId);
    }

    public Listener listener;
    public final HashMap<String, SessionDescriptor> sessions = new HashMap<>();
    public Timeline currentTimeline = Timeline.EMPTY;
    public String currentSessionId;

    private final Timeline.Period period = new Timeline.Period();

    /** The id of the session of this media period, which is added when it has none yet. */
    public synchronized String getSessionId(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        int windowIndex = timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex;
        return getOrAddSession(windowIndex, mediaPeriodId).id;
    }

    /** The current session is no longer current. */
    public void clearCurrentSession(SessionDescriptor session) {
        if (session != null && session.id.equals(currentSessionId)) {
            currentSessionId = null;
        }
    }

    /** Makes the event's session the current one and marks it active. */
    public synchronized void updateCurrentSession(AnalyticsListener.EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            currentSessionId = null;
            return;
        }
        SessionDescriptor session = getOrAddSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        session.created = true;
        session.active = true;
        currentSessionId = session.id;
    }

    /** Adds the event's session when it has none; the first session becomes the current one. */
    public synchronized void updateSessions(AnalyticsListener.EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        SessionDescriptor session = getOrAddSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        session.created = true;
        if (currentSessionId == null) {
            session.active = true;
            currentSessionId = session.id;
        }
    }

    private SessionDescriptor getOrAddSession(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        for (SessionDescriptor session : sessions.values()) {
            if (session.belongsToSession(windowIndex, mediaPeriodId)) {
                return session;
            }
        }
        SessionDescriptor session = new SessionDescriptor(UUID.randomUUID().toString(), windowIndex, mediaPeriodId);
        sessions.put(session.id, session);
        return session;
    }
}
