package com.elralor.sdk;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Reports one player's playback to the platform's media metrics session: the state, errors,
 * network type and track changes that DispatchAdapter works out from each batch of events.
 */
public final class PlaybackMetricsListener {
    public final Context context;
    public final PlaybackSession playbackSession;
    public final long startTimeMs;
    public final PlaybackSessionTracker sessionTracker;

    public PlaybackMetrics.Builder metricsBuilder;
    public int discontinuityReason;
    public int audioUnderruns;
    public PlaybackException pendingError;
    public int ioErrorType;
    public boolean hasReportedEvent;
    public Format currentVideoFormat;
    public Format currentAudioFormat;
    public Format currentTextFormat;
    public PendingFormatUpdate pendingVideoFormat;
    public PendingFormatUpdate pendingAudioFormat;
    public PendingFormatUpdate pendingTextFormat;
    public int currentNetworkType;
    public boolean seeking;
    public boolean hasPlayerError;
    public int currentPlaybackState;

    private final Timeline.Window window = new Timeline.Window();
    private final Timeline.Period period = new Timeline.Period();

    public PlaybackMetricsListener(Context context, PlaybackSession playbackSession, PlaybackSessionTracker sessionTracker) {
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
        this.sessionTracker = sessionTracker;
        this.startTimeMs = SystemClock.elapsedRealtime();
    }

    /** Sets the playback type and media duration of the period's window on the metrics builder. */
    public void updateMetricsBuilder(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        PlaybackMetrics.Builder builder = metricsBuilder;
        if (mediaPeriodId == null) {
            return;
        }
        int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        if (periodIndex == C.INDEX_UNSET) {
            return;
        }
        timeline.getPeriod(periodIndex, period);
        timeline.getWindow(period.windowIndex, window);
        if (window.durationUs != C.TIME_UNSET && !window.isPlaceholder && !window.isDynamic && !window.isLive()) {
            builder.setMediaDurationMillis(window.getDurationMs());
        }
        builder.setPlaybackType(window.isLive() ? PlaybackMetrics.PLAYBACK_TYPE_LIVE : PlaybackMetrics.PLAYBACK_TYPE_VOD);
        hasReportedEvent = true;
    }

    /** A pending format is reported only once it belongs to the current session. */
    public boolean canReportPendingFormat(PendingFormatUpdate pending) {
        return pending != null && pending.sessionId.equals(sessionTracker.currentSessionId);
    }

    /**
     * Reports that the track of the type (0 audio, 1 video, 2 text) changed to the format, or was
     * turned off when the format is null. Reasons 1 to 3 are initial, adaptive and manual.
     */
    public void reportTrackChange(int type, long elapsedRealtime, Format format, int reason) {
        TrackChangeEvent.Builder builder =
                new TrackChangeEvent.Builder(type).setTimeSinceCreatedMillis(elapsedRealtime - startTimeMs);
        if (format != null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
            int changeReason;
            switch (reason) {
                case 1:
                    changeReason = TrackChangeEvent.TRACK_CHANGE_REASON_INITIAL;
                    break;
                case 2:
                    changeReason = TrackChangeEvent.TRACK_CHANGE_REASON_ADAPTIVE;
                    break;
                case 3:
                    changeReason = TrackChangeEvent.TRACK_CHANGE_REASON_MANUAL;
                    break;
                default:
                    changeReason = TrackChangeEvent.TRACK_CHANGE_REASON_OTHER;
                    break;
            }
            builder.setTrackChangeReason(changeReason);
            if (format.containerMimeType != null) {
                builder.setContainerMimeType(format.containerMimeType);
            }
            if (format.sampleMimeType != null) {
                builder.setSampleMimeType(format.sampleMimeType);
            }
            if (format.codecs != null) {
                builder.setCodecName(format.codecs);
            }
            if (format.bitrate != Format.NO_VALUE) {
                builder.setBitrate(format.bitrate);
            }
            if (format.width != Format.NO_VALUE) {
                builder.setWidth(format.width);
            }
            if (format.height != Format.NO_VALUE) {
                builder.setHeight(format.height);
            }
            if (format.channelCount != Format.NO_VALUE) {
                builder.setChannelCount(format.channelCount);
            }
            if (format.sampleRate != Format.NO_VALUE) {
                builder.setAudioSampleRate(format.sampleRate);
            }
            if (format.language != null) {
                builder.setLanguage(format.language);
            }
            if (format.frameRate != Format.NO_VALUE) {
                builder.setVideoFrameRate(format.frameRate);
            }
        } else {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        }
        hasReportedEvent = true;
        playbackSession.reportTrackChangeEvent(builder.build());
    }
}
