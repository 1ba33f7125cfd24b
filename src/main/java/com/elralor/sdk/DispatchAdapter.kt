/*
 * Packs an integer tag and two untyped slots, first and second, into one object that serves as
 * many unrelated callbacks: Sentry scope and baggage hooks, event-store database work, media
 * playback metrics and track selection, health-data service calls, Firebase and Flutter results,
 * vital-sign parsing, connection results and location failures. Each callback casts first and
 * second to the types its role needs, and several methods also branch on tag to pick one of a few
 * roles. The creator of an instance fixes all three values, so it alone decides which methods may
 * be called; a mismatched slot type makes the cast throw. invoke and applyPlaybackUpdates share
 * state through a PlaybackMetricsListener: invoke stores a pending format per track type, and a
 * later applyPlaybackUpdates reports and clears it along with session, error, network and
 * playback-state changes.
 */
package com.elralor.sdk

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.RemoteException
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import android.util.SparseBooleanArray

import androidx.media3.common.C as DrmSchemeIds
import androidx.media3.common.DrmInitData as DrmSchemeSet
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.ParserException as ParseFailure
import androidx.media3.common.TrackGroup as FormatGroup
import androidx.media3.common.Tracks as TrackGroups
import androidx.media3.common.Tracks.Group as TrackGroupInfo
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.FileDataSource.FileDataSourceException as FileSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException as HttpSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException as ContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException as HttpStatusException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException as UdpSourceException
import androidx.media3.exoplayer.ExoPlaybackException as PlayerFailure
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as PlaybackEventTime
import androidx.media3.exoplayer.audio.AudioSink.InitializationException as AudioInitFailure
import androidx.media3.exoplayer.audio.AudioSink.WriteException as AudioWriteFailure
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException as DrmSessionFailure
import androidx.media3.exoplayer.drm.KeysExpiredException as KeysExpiredFailure
import androidx.media3.exoplayer.drm.UnsupportedDrmException as UnsupportedDrmFailure
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException as CodecFailure
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException as DecoderInitFailure
import androidx.media3.exoplayer.source.MediaLoadData as MediaLoadInfo
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters as SelectionParameters

import androidx.health.platform.client.impl.AggregateDataCallback
import androidx.health.platform.client.impl.DeleteDataRangeCallback
import androidx.health.platform.client.impl.FilterGrantedPermissionsCallback
import androidx.health.platform.client.impl.InsertDataCallback
import androidx.health.platform.client.impl.ReadDataRangeCallback
import androidx.health.platform.client.permission.Permission

import com.google.android.gms.common.api.ApiException as StatusException
import com.google.android.gms.common.api.Status
import com.google.firebase.FirebaseCommonRegistrar

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.sentry.flutter.SentryFlutterPlugin

import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * One instance plays exactly one role, chosen by whoever builds it; the interface methods that
 * don't belong to that role are never meant to run on it, because their casts of first and second
 * would fail.
 */
class DispatchAdapter : ComponentFactory, FlagsEventListener, Callback2, ListenerSet.Event<Any>, TrackInfoFactory,
    Callback, OnFailureListener,
    DispatchEventListener, TaskContinuation, DatabaseFunction, GuardedTask, ServiceCall, CommandListener,
    io.sentry.IWithPropagationContext, io.sentry.N0, io.sentry.NextValue {
    /**
     * Read only by runDbTask, createTasks, callPermissionApi, h, getComponents and onComplete to
     * choose a branch; every other method here ignores it and relies on the slot types alone.
     */
    @JvmField
    val tag: Int

    /**
     * The collaborators a callback needs, typed per role: for example an EventStore and a
     * TransportContext for the database load, or a ServiceHealthClient and a request for the
     * health-data calls. The fields are vals, so the pair never changes after construction.
     */
    @JvmField
    val second: Any?

    @JvmField
    val first: Any?

    constructor(tag: Int, name: String?, value: Any?) {
        // The name argument is stored in first and the value in second, so (tag, name, value)
        // produces the same slot layout as the other constructor called as (name, tag, value).
        this.tag = tag
        second = value
        first = name
    }

    /**
     * Arguments here already follow slot order; both constructors set every field exactly once.
     */
    constructor(first: Any?, tag: Int, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    /**
     * Fills the propagation baggage held in g.c from the options in first and the scope in second,
     * creating the baggage on first use.
     */
    override fun accept(g: io.sentry.G0) {
        // When g.c holds no baggage yet, a new TraceBaggage is built with the options' logger and
        // stored back into g.c, so later calls find and reuse it.
        var baggage = g.c as TraceBaggage?
        val options = first as io.sentry.C1
        if (baggage == null) {
            baggage = TraceBaggage(options.logger)
            g.c = baggage
        }
        if (baggage.mutable) {
            val scope = second as io.sentry.M0
            val propagationContext = scope.q
            val user = scope.b
            val replayId = scope.r
            // The trace id is taken from the propagation context's value and written as its string
            // form.
            baggage.set("sentry-trace_id", (propagationContext.a as io.sentry.protocol.t).toString())
            // The public key comes from parsing the configured DSN through the options, so a DSN
            // that fails to parse surfaces here.
            baggage.set("sentry-public_key", options.retrieveParsedDsn().b)
            baggage.set("sentry-release", options.release)
            baggage.set("sentry-environment", options.environment)
            // The replay id is added only when it differs from io.sentry.protocol.t.b; otherwise
            // no replay entry is written at all.
            if (io.sentry.protocol.t.b != replayId) {
                baggage.set("sentry-replay_id", replayId.toString())
            }
            // The user segment is derived by TraceBaggage.segmentOf only when the scope has a
            // user; with no user the entry is written as null.
            baggage.set("sentry-user_segment", if (user != null) TraceBaggage.segmentOf(user) else null)
            // Transaction, sample rate and sampled flag are written as null in this path, since
            // this scope-based fill has no transaction to draw them from.
            baggage.set("sentry-transaction", null)
            baggage.set("sentry-sample_rate", null)
            baggage.set("sentry-sampled", null)
            baggage.mutable = false
        }
    }

    /**
     * Loads one batch of persisted events for a transport context and attaches each event's stored
     * metadata before returning the list.
     */
    override fun apply(`object`: Any?): Any? {
        val database = `object` as SQLiteDatabase
        val store = first as EventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val context = second as TransportContext
        // The first load takes events of the context's own priority, up to the configured batch
        // size.
        val list = store.loadEvents(database, context, batchSize)
        // Fill the remaining batch with events of the other priorities
        for (priority in EventPriority.values()) {
            // Other priorities are visited in EventPriority order, each topping up what is left.
            // Example: batch size 200 and 150 events loaded first, so the next priority may add at
            // most 50; once remaining reaches zero or below, the loop stops.
            if (priority != context.priority) {
                val size = list.size
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        // Groups metadata rows by event id so each event's entries can be added in one builder
        // pass below.
        val hashMap = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds a clause like event_id IN (3,7,9) from the ids of the loaded records, with a
        // comma after every id but the last.
        val sb = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            sb.append((list[i] as PersistedEventRecord).id)
            if (i < list.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        // Only the three columns the map needs are read; no selection arguments are bound, since
        // the ids are written straight into the clause.
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )
        // The cursor is closed in finally, so a failure while reading rows still releases it.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = hashMap[eventId]
                if (set == null) {
                    set = HashSet()
                    hashMap[eventId] = set
                }
                set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // A list iterator is used so each enriched record can replace its original in place, which
        // keeps the list's order.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val record = iterator.next() as PersistedEventRecord
            // Records with no metadata rows are left untouched.
            if (!hashMap.containsKey(record.id)) {
                continue
            }
            val builder = record.event.toBuilder()
            val eventId = record.id
            // The containsKey check above guarantees an entry here, so the non-null assertion
            // holds.
            for (entry in hashMap[eventId]!!) {
                builder.addMetadata(entry.name, entry.value)
            }
            val event = builder.build()
            // A new record is built with the same id and context but the rebuilt event carrying
            // the metadata.
            iterator.set(PersistedEventRecord(eventId, record.context, event))
        }
        // Returns the same list instance that loadEvents produced and the loops above extended.
        return list
    }

    /**
     * Processes one batch of player event flags: first updates the listener's session tracker per
     * event, then reports DRM type, errors, track format changes, network changes and playback
     * state to the listener's playback session.
     */
    override fun applyPlaybackUpdates(periodUid: Any?, updates: SparseBooleanKeys) {
        val analytics = first as PlaybackAnalytics
        val player = second as MediaPlayerImpl
        val listener = periodUid as PlaybackMetricsListener
        val eventTimes = analytics.eventTimes
        // Snapshots each flagged event's time from analytics.eventTimes before any processing; an
        // event with no recorded time makes the non-null cast throw.
        val eventTimeArray = SparseArray<PlaybackEventTime>(updates.flags.size())
        for (i in 0 until updates.flags.size()) {
            val event = updates.get(i)
            val eventTime = eventTimes.get(event) as PlaybackEventTime
            eventTimeArray.append(event, eventTime)
        }
        // With no flags set the whole method does nothing.
        if (updates.flags.size() != 0) {
            for (i in 0 until updates.flags.size()) {
                var automaticTransition = true
                val event = updates.get(i)
                val eventTime = eventTimeArray.get(event)!!
                // Event 0 swaps the tracker's timeline: a session survives only if it resolves to
                // the new timeline and is not finished at this event time; every other session is
                // removed and, when active, reported finished.
                if (event == 0) {
                    val tracker = listener.sessionTracker
                    synchronized(tracker) {
                        // The tracker must already have a listener; the assertion throws
                        // otherwise, before any session is touched.
                        tracker.listener!!
                        val previousTimeline = tracker.currentTimeline
                        tracker.currentTimeline = eventTime.timeline
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (session.resolveToNewTimeline(previousTimeline, tracker.currentTimeline) &&
                                !session.isFinishedAt(eventTime)
                            ) {
                                continue
                            }
                            iterator.remove()
                            if (session.active) {
                                // The current session is cleared before onSessionFinished is
                                // called, so the tracker no longer treats it as current when the
                                // listener hears of it.
                                if (session.id == tracker.currentSessionId) {
                                    tracker.clearCurrentSession(session)
                                }
                                tracker.listener.onSessionFinished(eventTime, session.id)
                            }
                        }
                        // After pruning, the tracker picks or creates its current session for this
                        // event time.
                        tracker.updateCurrentSession(eventTime)
                    }
                } else if (event == 11) {
                    val tracker = listener.sessionTracker
                    val discontinuityReason = listener.discontinuityReason
                    synchronized(tracker) {
                        tracker.listener!!
                        if (discontinuityReason != 0) {
                            automaticTransition = false
                        }
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (session.isFinishedAt(eventTime)) {
                                iterator.remove()
                                if (session.active) {
                                    val isCurrent = session.id == tracker.currentSessionId
                                    if (automaticTransition && isCurrent) {
                                        val created = session.created
                                    }
                                    if (isCurrent) {
                                        tracker.clearCurrentSession(session)
                                    }
                                    tracker.listener.onSessionFinished(eventTime, session.id)
                                }
                            }
                        }
                        tracker.updateCurrentSession(eventTime)
                    }
                } else {
                    // Any other flagged event just lets the tracker update its sessions for that
                    // event time.
                    listener.sessionTracker.updateSessions(eventTime)
                }
            }
            // One timestamp serves every metrics event sent in this call, and each reported time
            // is measured from listener.startTimeMs.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // With flag 0 set and a metrics builder present, the builder is refreshed from that
            // event's timeline and media period id.
            if (updates.flags.get(0)) {
                val eventTime = eventTimeArray.get(0)!!
                if (listener.metricsBuilder != null) {
                    listener.updateMetricsBuilder(eventTime.timeline, eventTime.mediaPeriodId)
                }
            }
            // With flag 2 set, the player's selected tracks are searched for DRM init data; the
            // labeled break leaves both loops at the first selected track format that has it.
            if (updates.flags.get(2) && listener.metricsBuilder != null) {
                player.verifyApplicationThread()
                val iterator = (player.playbackInfo.trackSelectorResult.tracks as TrackGroups).groups.listIterator(0)
                // First DRM data of a selected track
                var drmInitData: DrmSchemeSet? = null
                search@ while (iterator.hasNext()) {
                    val group = iterator.next() as TrackGroupInfo
                    for (index in 0 until group.length) {
                        if (group.isTrackSelected(index)) {
                            drmInitData = group.getTrackFormat(index).drmInitData
                            if (drmInitData != null) {
                                break@search
                            }
                        }
                    }
                }
                // Walks the scheme data in order and stops at the first of the three known UUIDs.
                // Example: schemes [unknown, PlayReady] skip index 0 and set type 2 at index 1; if
                // no entry matches, the index runs past the count and type 1 is set.
                if (drmInitData != null) {
                    val builder = listener.metricsBuilder as PlaybackMetrics.Builder
                    var index = 0
                    while (true) {
                        val drmType: Int
                        if (index < drmInitData.schemeDataCount) {
                            val uuid: UUID = drmInitData.get(index).uuid
                            if (uuid == DrmSchemeIds.WIDEVINE_UUID) {
                                drmType = 3
                            } else if (uuid == DrmSchemeIds.PLAYREADY_UUID) {
                                drmType = 2
                            } else {
                                if (uuid != DrmSchemeIds.CLEARKEY_UUID) {
                                    index++
                                    continue
                                }
                                drmType = 6
                            }
                        } else {
                            drmType = 1
                        }
                        MetricsEventBuilders.setDrmType(builder, drmType)
                        break
                    }
                }
            }
            // Flag 1011 only increments listener.audioUnderruns.
            if (updates.flags.get(1011)) {
                listener.audioUnderruns++
            }
            val error = listener.pendingError
            if (error != null) {
                // Used only in the content-type or parse-failure case below, to pick 10 over 11.
                val manifestError = listener.ioErrorType == 4
                val errorCode = error.errorCode
                val info: PlaybackErrorInfo
                // Error code 1001 short-circuits every cause inspection.
                if (errorCode == 1001) {
                    info = PlaybackErrorInfo(20, 0, 2)
                } else {
                    val formatSupport: Int
                    val rendererError: Boolean
                    // Only PlayerFailure carries the renderer type and format support; other
                    // errors default to false and 0, so none of the renderer branches below can
                    // match for them.
                    if (error is PlayerFailure) {
                        rendererError = error.type == 1
                        formatSupport = error.rendererFormatSupport
                    } else {
                        formatSupport = 0
                        rendererError = false
                    }
                    // The error must have a cause; one without a cause makes the assertion throw
                    // before anything is reported.
                    val cause = error.cause!!
                    // IO causes are classified by data-source exception type; every other cause
                    // falls to the renderer, decoder, audio and crypto checks after this branch.
                    info = if (cause is IOException) {
                        // An HTTP status failure passes its response code through as the sub-code.
                        if (cause is HttpStatusException) {
                            PlaybackErrorInfo(5, cause.responseCode, 2)
                        } else if (cause !is ContentTypeException && cause !is ParseFailure) {
                            val httpError = cause is HttpSourceException
                            // Causes that are neither HTTP nor UDP source failures are checked in
                            // order: error code 1002, DRM session failure, file not found, then a
                            // general code 9.
                            if (!httpError && cause !is UdpSourceException) {
                                if (errorCode == 1002) {
                                    PlaybackErrorInfo(21, 0, 2)
                                } else if (cause is DrmSessionFailure) {
                                    val drmCause = cause.cause!!
                                    val sdkInt = PlatformUtil.sdkInt
                                    // On API 21 and above, a MediaDrm state failure has its
                                    // diagnostic info turned into a sub-code, which
                                    // errorCodeForDrmError maps through this table. Example: a
                                    // sub-code mapped to 6004 is reported as 25, with the raw
                                    // sub-code kept alongside.
                                    if (sdkInt >= 21 && drmCause is MediaDrm.MediaDrmStateException) {
                                        val subErrorCode = PlatformUtil.errorCodeFromDiagnostics(drmCause.diagnosticInfo)
                                        val code = when (PlatformUtil.errorCodeForDrmError(subErrorCode)) {
                                            6002 -> 24
                                            6003 -> 28
                                            6004 -> 25
                                            6005 -> 26
                                            else -> 27
                                        }
                                        PlaybackErrorInfo(code, subErrorCode, 2)
                                    } else if (sdkInt >= 23 && drmCause is MediaDrmResetException) {
                                        PlaybackErrorInfo(27, 0, 2)
                                    } else if (drmCause is NotProvisionedException) {
                                        PlaybackErrorInfo(24, 0, 2)
                                    } else if (drmCause is DeniedByServerException) {
                                        PlaybackErrorInfo(29, 0, 2)
                                    } else if (drmCause is UnsupportedDrmFailure) {
                                        PlaybackErrorInfo(23, 0, 2)
                                    } else if (drmCause is KeysExpiredFailure) {
                                        PlaybackErrorInfo(28, 0, 2)
                                    } else {
                                        PlaybackErrorInfo(30, 0, 2)
                                    }
                                } else if (cause is FileSourceException && cause.cause is FileNotFoundException) {
                                    val fileCause = cause.cause!!
                                    val errnoCause = fileCause.cause
                                    // A file-not-found failure whose own cause is an
                                    // ErrnoException with EACCES, on API 21 and above, is reported
                                    // as 32; any other file-not-found gets 31.
                                    if (PlatformUtil.sdkInt >= 21 && errnoCause is ErrnoException &&
                                        errnoCause.errno == OsConstants.EACCES
                                    ) {
                                        PlaybackErrorInfo(32, 0, 2)
                                    } else {
                                        PlaybackErrorInfo(31, 0, 2)
                                    }
                                } else {
                                    PlaybackErrorInfo(9, 0, 2)
                                }
                            } else if (NetworkTypeMonitor.getInstance(listener.context).networkType() == 1) {
                                PlaybackErrorInfo(3, 0, 2)
                            } else {
                                // Otherwise the nested cause is inspected: unknown host gives 6,
                                // socket timeout 7, an HTTP failure of type 1 gives 4, and
                                // anything else 8.
                                val networkCause = cause.cause
                                if (networkCause is UnknownHostException) {
                                    PlaybackErrorInfo(6, 0, 2)
                                } else if (networkCause is SocketTimeoutException) {
                                    PlaybackErrorInfo(7, 0, 2)
                                } else if (httpError && (cause as HttpSourceException).type == 1) {
                                    PlaybackErrorInfo(4, 0, 2)
                                } else {
                                    PlaybackErrorInfo(8, 0, 2)
                                }
                            }
                        } else {
                            PlaybackErrorInfo(if (manifestError) 10 else 11, 0, 2)
                        }
                    } else if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                        PlaybackErrorInfo(35, 0, 2)
                    } else if (rendererError && formatSupport == 3) {
                        PlaybackErrorInfo(15, 0, 2)
                    } else if (rendererError && formatSupport == 2) {
                        PlaybackErrorInfo(23, 0, 2)
                    } else if (cause is DecoderInitFailure) {
                        // The decoder's diagnostic info becomes the sub-code, decoded the same way
                        // as the DRM diagnostics above.
                        val subErrorCode = PlatformUtil.errorCodeFromDiagnostics(cause.diagnosticInfo)
                        PlaybackErrorInfo(13, subErrorCode, 2)
                    } else if (cause is CodecFailure) {
                        PlaybackErrorInfo(14, cause.errorCode, 2)
                    } else if (cause is OutOfMemoryError) {
                        PlaybackErrorInfo(14, 0, 2)
                    } else if (cause is AudioInitFailure) {
                        PlaybackErrorInfo(17, cause.audioTrackState, 2)
                    } else if (cause is AudioWriteFailure) {
                        PlaybackErrorInfo(18, cause.errorCode, 2)
                    } else if (cause is MediaCodec.CryptoException) {
                        val cryptoErrorCode = cause.errorCode
                        val code = when (PlatformUtil.errorCodeForDrmError(cryptoErrorCode)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                        PlaybackErrorInfo(code, cryptoErrorCode, 2)
                    } else {
                        PlaybackErrorInfo(22, 0, 2)
                    }
                }
                // The report carries the original error object alongside the derived codes.
                listener.playbackSession.reportPlaybackErrorEvent(
                    MetricsEvents.playbackErrorEventBuilder()
                        .setTimeSinceCreatedMillis(elapsedRealtime - listener.startTimeMs)
                        .setErrorCode(info.errorCode)
                        .setSubErrorCode(info.subErrorCode)
                        .setException(error).build()
                )
                listener.hasReportedEvent = true
                listener.pendingError = null
            }
            // Default state 2 is kept unless one of the branches below assigns another.
            var state = 2
            // When tracks contain at least one of the three types, each type now absent whose
            // current format is non-null is cleared and reported as a change to a null format;
            // with none of the types present nothing is cleared.
            if (updates.flags.get(2)) {
                player.verifyApplicationThread()
                val tracks = player.playbackInfo.trackSelectorResult.tracks as TrackGroups
                val hasVideo = tracks.containsType(2)
                val hasAudio = tracks.containsType(1)
                val hasText = tracks.containsType(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !PlatformUtil.areEqual(listener.currentVideoFormat, null)) {
                        val reason = if (listener.currentVideoFormat == null) 1 else 0
                        listener.currentVideoFormat = null
                        listener.reportTrackChange(1, elapsedRealtime, null, reason)
                    }
                    if (!hasAudio && !PlatformUtil.areEqual(listener.currentAudioFormat, null)) {
                        val reason = if (listener.currentAudioFormat == null) 1 else 0
                        listener.currentAudioFormat = null
                        listener.reportTrackChange(0, elapsedRealtime, null, reason)
                    }
                    if (!hasText && !PlatformUtil.areEqual(listener.currentTextFormat, null)) {
                        val reason = if (listener.currentTextFormat == null) 1 else 0
                        listener.currentTextFormat = null
                        listener.reportTrackChange(2, elapsedRealtime, null, reason)
                    }
                }
            }
            // A pending video format is reported only once its height is known, that is not -1;
            // otherwise it stays pending for a later call. The audio and text paths below have no
            // such check.
            if (listener.canReportPendingFormat(listener.pendingVideoFormat)) {
                val pending = listener.pendingVideoFormat
                val format = pending.value as TrackFormat
                if (format.height != -1) {
                    val reason = pending.code
                    if (!PlatformUtil.areEqual(listener.currentVideoFormat, format)) {
                        // A first format with reason 0 is reported with reason 1. Example: no
                        // current format and pending reason 0 give 1, while pending reason 3 stays
                        // 3.
                        val changeReason = if (listener.currentVideoFormat == null && reason == 0) 1 else reason
                        listener.currentVideoFormat = format
                        listener.reportTrackChange(1, elapsedRealtime, format, changeReason)
                    }
                    // The pending slot is cleared even when the format equals the current one, so
                    // an unchanged format is dropped without a report.
                    listener.pendingVideoFormat = null
                }
            }
            if (listener.canReportPendingFormat(listener.pendingAudioFormat)) {
                val pending = listener.pendingAudioFormat
                val format = pending.value as TrackFormat
                val reason = pending.code
                if (!PlatformUtil.areEqual(listener.currentAudioFormat, format)) {
                    val changeReason = if (listener.currentAudioFormat == null && reason == 0) 1 else reason
                    listener.currentAudioFormat = format
                    listener.reportTrackChange(0, elapsedRealtime, format, changeReason)
                }
                listener.pendingAudioFormat = null
            }
            if (listener.canReportPendingFormat(listener.pendingTextFormat)) {
                val pending = listener.pendingTextFormat
                val format = pending.value as TrackFormat
                val reason = pending.code
                if (!PlatformUtil.areEqual(listener.currentTextFormat, format)) {
                    val changeReason = if (listener.currentTextFormat == null && reason == 0) 1 else reason
                    listener.currentTextFormat = format
                    listener.reportTrackChange(2, elapsedRealtime, format, changeReason)
                }
                listener.pendingTextFormat = null
            }
            // Maps the monitor's network type onto the values sent to the playback session;
            // unlisted values, such as 6 or 8, become 1.
            val networkType = when (NetworkTypeMonitor.getInstance(listener.context).networkType()) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            // A network event is sent only when the mapped type differs from the last one
            // reported.
            if (networkType != listener.currentNetworkType) {
                listener.currentNetworkType = networkType
                listener.playbackSession.reportNetworkEvent(
                    MetricsEvents.networkEventBuilder().setNetworkType(networkType)
                        .setTimeSinceCreatedMillis(elapsedRealtime - listener.startTimeMs).build()
                )
            }
            // Every read of playbackInfo below is preceded by verifyApplicationThread, so this
            // whole block has to run on the player's application thread.
            player.verifyApplicationThread()
            // The seeking flag ends as soon as the player leaves state 2.
            if (player.playbackInfo.playbackState != 2) {
                listener.seeking = false
            }
            player.verifyApplicationThread()
            var fallbackState: Int
            // hasPlayerError is cleared when the player has no error, and set only when an error
            // exists and flag 10 is in this batch; otherwise it keeps its previous value.
            if (player.playbackInfo.playbackError == null) {
                listener.hasPlayerError = false
                fallbackState = 10
            } else {
                val flags: SparseBooleanArray = updates.flags
                fallbackState = 10
                if (flags.get(10)) {
                    listener.hasPlayerError = true
                }
            }
            player.verifyApplicationThread()
            val playbackState = player.playbackInfo.playbackState
            // Precedence: seeking gives 5, then a player error 13, then player state 4 gives 11;
            // only after these do the state 2 and other branches apply.
            if (listener.seeking) {
                state = 5
            } else if (listener.hasPlayerError) {
                state = 13
            } else if (playbackState == 4) {
                state = 11
            } else if (playbackState == 2) {
                val current = listener.currentPlaybackState
                // In player state 2, a previous state of 0, 2 or 12 leaves the default 2;
                // otherwise a paused player gives 7, and a playing one gives 6 without suppression
                // or 10 with it.
                if (current != 0 && current != 2 && current != 12) {
                    if (!player.playWhenReady()) {
                        state = 7
                    } else {
                        player.verifyApplicationThread()
                        state = if (player.playbackInfo.suppressionReason == 0) 6 else fallbackState
                    }
                }
            } else {
                // From here fallbackState is 3, so in player state 3 a playing player reports 9
                // when suppressed and 3 when not; a paused one reports 4.
                fallbackState = 3
                if (playbackState != 3) {
                    // Player state 1 after any earlier reported state gives 12; any other state
                    // keeps the previous value, so no event is sent for it.
                    state = if (playbackState == 1 && listener.currentPlaybackState != 0) {
                        12
                    } else {
                        listener.currentPlaybackState
                    }
                } else if (!player.playWhenReady()) {
                    state = 4
                } else {
                    player.verifyApplicationThread()
                    state = if (player.playbackInfo.suppressionReason != 0) 9 else fallbackState
                }
            }
            // A state event is sent only on change, and hasReportedEvent records that something
            // was reported.
            if (listener.currentPlaybackState != state) {
                listener.currentPlaybackState = state
                listener.hasReportedEvent = true
                listener.playbackSession.reportPlaybackStateEvent(
                    MetricsEvents.playbackStateEventBuilder().setState(listener.currentPlaybackState)
                        .setTimeSinceCreatedMillis(elapsedRealtime - listener.startTimeMs).build()
                )
            }
            // Flag 1028 ends every session: the current one is cleared first, then all sessions
            // are removed, and the active ones are reported finished at that event's time.
            if (updates.flags.get(1028)) {
                val tracker = listener.sessionTracker
                val eventTime = eventTimeArray.get(1028)!!
                synchronized(tracker) {
                    val currentSessionId = tracker.currentSessionId
                    if (currentSessionId != null) {
                        val session = tracker.sessions[currentSessionId] as SessionDescriptor
                        tracker.clearCurrentSession(session)
                    }
                    val iterator = tracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionDescriptor
                        iterator.remove()
                        if (session.active) {
                            val sessionListener = tracker.listener
                            // This branch checks for a missing tracker listener and skips the
                            // report, whereas the branches for events 0 and 11 assert that one
                            // exists.
                            if (sessionListener != null) {
                                sessionListener.onSessionFinished(eventTime, session.id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Continuation that drops this request's key from the deduplicator's pending map and passes
     * the task result through unchanged.
     */
    override fun apply(task: ResultData): Any? {
        // The removal runs under the deduplicator's lock, so it can't interleave with other code
        // that synchronizes on the same object.
        val deduplicator = second as RequestDeduplicator
        val key = first as String?
        synchronized(deduplicator) {
            (deduplicator.pending as PendingRequestMap).remove(key)
            return task
        }
    }

    /**
     * Forwards the event to first and then second; if the first listener throws, the second never
     * receives it.
     */
    override fun dispatchToBoth(event: DispatchEvent) {
        (first as DispatchEventListener).dispatchToBoth(event)
        (second as DispatchEventListener).dispatchToBoth(event)
    }

    /**
     * Tag 17 deletes events by id; any other tag records dropped-event counts. Both return null.
     */
    override fun runDbTask(): Any? {
        when (tag) {
            17 -> {
                val store = (first as EventUploader).eventStore as EventStore
                val ids = second as Iterable<*>
                // An empty id collection skips the statement entirely, so no DELETE with an empty
                // id list is run.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.openDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as EventUploader
                // Each map entry adds its Int count to the dropped-events record under
                // INVALID_PAYLOD, keyed by the entry's string key; a non-Int value makes the cast
                // throw.
                for (entry in (second as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String?
                    (uploader.metricsStore as EventStore).recordDroppedEvents(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Tag 3 builds video track infos with a viewport limit; any other tag builds text track infos.
     * The slots swap roles: the video branch reads parameters from first and per-renderer flags
     * from second, the text branch reads the language from first and parameters from second.
     */
    override fun createTasks(rendererIndex: Int, group: FormatGroup, formatSupport: IntArray): TrackInfoList {
        when (tag) {
            3 -> {
                val selectionFlags = (second as IntArray)[rendererIndex]
                val parameters = first as SelectionParameters
                val viewportWidth = parameters.viewportWidth
                val viewportHeight = parameters.viewportHeight
                var maxPixels: Int
                // With both viewport dimensions bounded, maxPixels becomes the smallest pixel
                // count among formats that fill at least 98% of the viewport-fitted size; if no
                // format qualifies, it stays at Int.MAX_VALUE.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    // Smallest format that still fills about the viewport
                    for (index in 0 until group.length) {
                        val format = group.getFormat(index)
                        val width = format.width
                        if (width > 0) {
                            val height = format.height
                            if (height > 0) {
                                val fitHeight: Int
                                val fitWidth: Int
                                // When the orientation may change and the format's landscape or
                                // portrait shape differs from the viewport's, the viewport's width
                                // and height are swapped before fitting.
                                if (parameters.viewportOrientationMayChange &&
                                    (width > height) != (viewportWidth > viewportHeight)
                                ) {
                                    fitHeight = viewportWidth
                                    fitWidth = viewportHeight
                                } else {
                                    fitWidth = viewportWidth
                                    fitHeight = viewportHeight
                                }
                                // Compares aspect ratios by cross-multiplying and computes the
                                // size the format takes when scaled into the viewport. Example:
                                // viewport 1920x1080 and format 1280x720 give 1382400 on both
                                // sides, so the point is (1920, 1382400 ceil-divided by 1280) =
                                // (1920, 1080).
                                val scaledWidth = width * fitHeight
                                val scaledHeight = height * fitWidth
                                val point = if (scaledWidth >= scaledHeight) {
                                    Point(fitWidth, PlatformUtil.ceilDivide(scaledHeight, width))
                                } else {
                                    Point(PlatformUtil.ceilDivide(scaledWidth, height), fitHeight)
                                }
                                val formatWidth = format.width
                                val pixels = formatWidth * height
                                // The 98% threshold is truncated to an Int. Example: 1920 * 0.98 =
                                // 1881.6 becomes 1881, so a 1280 wide format fails while a
                                // 1920x1080 one qualifies with 2073600 pixels.
                                if (formatWidth >= (point.x * 0.98f).toInt() &&
                                    height >= (point.y * 0.98f).toInt() && pixels < maxPixels
                                ) {
                                    maxPixels = pixels
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Int.MAX_VALUE
                }
                val builder = SimpleImmutableList.builder()
                for (index in 0 until group.length) {
                    val pixelCount = group.getFormat(index).pixelCount
                    // With no limit every format counts as within the viewport; with a limit, a
                    // format of unknown pixel count (-1) never does.
                    val withinViewport = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    val support = formatSupport[index]
                    builder.add(
                        VideoTrackInfo(rendererIndex, group, index, parameters, support, selectionFlags, withinViewport)
                    )
                }
                return builder.build()
            }
            else -> {
                val builder = SimpleImmutableList.builder()
                for (index in 0 until group.length) {
                    val support = formatSupport[index]
                    // The casts run on every iteration but read the same slots each time.
                    val parameters = second as SelectionParameters
                    val language = first as String?
                    builder.add(TextTrackInfo(rendererIndex, group, index, parameters, support, language))
                }
                return builder.build()
            }
        }
    }

    /**
     * Each tag selects one health-data operation; every branch builds the request context from the
     * client, wraps the future in the matching callback and hands both to the service, so the
     * outcome arrives through the future.
     */
    @Throws(RemoteException::class)
    override fun callPermissionApi(service: HealthDataService, future: ResultFuture) {
        when (tag) {
            // Tag 12 deletes a data range, 13 filters granted permissions, 14 reads a range, 15
            // inserts data, and any other tag runs an aggregate query.
            12 -> {
                val client = first as ServiceHealthClient
                val request = second as DeleteRangeRequest
                val context = client.requestContext()
                val callback = DeleteDataRangeCallback(future)
                (service as HealthDataServiceProxy).deleteDataRange(context, request, callback)
            }
            13 -> {
                val client = first as ServiceHealthClient
                val permissions = second as Set<*>
                val context = client.requestContext()
                // Every element of the set must be a PermissionProto, or the cast throws.
                val list = permissions.map { permission -> Permission(permission as PermissionProto) }
                // Copies the mapped permissions into a separate list before passing them on.
                val granted = list.toList()
                val callback = FilterGrantedPermissionsCallback(future)
                (service as HealthDataServiceProxy).filterGrantedPermissions(context, granted, callback)
            }
            14 -> {
                val client = first as ServiceHealthClient
                val request = second as ReadRangeRequest
                val context = client.requestContext()
                val callback = ReadDataRangeCallback(future)
                (service as HealthDataServiceProxy).readDataRange(context, request, callback)
            }
            15 -> {
                val client = first as ServiceHealthClient
                val request = second as UpsertRequest
                val context = client.requestContext()
                val callback = InsertDataCallback(future)
                (service as HealthDataServiceProxy).insertData(context, request, callback)
            }
            else -> {
                val client = first as ServiceHealthClient
                val query = second as AggregateQuery
                val context = client.requestContext()
                // The aggregate query is wrapped before the call, unlike the other requests, which
                // are passed as they are.
                val wrapper = AggregateQueryWrapper(query)
                val callback = AggregateDataCallback(future)
                (service as HealthDataServiceProxy).aggregate(context, wrapper, callback)
            }
        }
    }

    /**
     * Tag 22 copies two values out of the scope into the caller's AtomicReferences so they can be
     * read after this callback returns; tag 25 binds a transaction; any other tag defers to
     * SentryFlutterPlugin.a.
     */
    override fun h(m: io.sentry.M0) {
        when (tag) {
            22 -> {
                val user = m.b
                (first as AtomicReference<Any?>).set(user)
                val replayId = m.r
                (second as AtomicReference<Any?>).set(replayId)
            }
            25 -> {
                val tracker = first as io.sentry.android.core.internal.gestures.f
                val transaction = second as io.sentry.ITransaction
                // The check and the binding happen together under the lock on m.m, so the
                // transaction is passed to m.d only while m.a_3 is still null; otherwise the
                // existing one stays and a debug line is logged.
                synchronized(m.m) {
                    if (m.a_3 == null) {
                        m.d(transaction)
                    } else {
                        tracker.c_2.logger.log(
                            io.sentry.SentryLevel.DEBUG,
                            "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                            transaction.name
                        )
                    }
                }
            }
            else -> {
                SentryFlutterPlugin.a(first as String?, second as MethodChannel.Result?, m)
            }
        }
    }

    /**
     * Tag 0 delegates component creation to the wrapped factory inside a trace section named by
     * first; any other tag builds a LibraryVersion from the name in first and a value computed
     * from the context.
     */
    override fun getComponents(c: BleConnection): Any? {
        when (tag) {
            0 -> {
                val name = first as String
                val entry = second as ComponentDescriptor
                // Trace.endSection runs in finally, so the section is closed even if the factory
                // throws.
                try {
                    Trace.beginSection(name)
                    return entry.factory.getComponents(c)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                val context = c.get(Context::class.java) as Context
                // Mode 1 gives the target SDK, 2 the minimum SDK, 3 a device type, and any other
                // mode the installer package passed through FirebaseCommonRegistrar.a; missing
                // application info or installer gives an empty string.
                val str = when ((second as LibraryInfoKind).mode) {
                    1 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    2 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    // System features are checked in a fixed order, television, watch, automotive,
                    // then embedded, so the first feature present decides, and a device with none
                    // of them yields an empty string.
                    3 -> if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
                        else ""
                    else -> {
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return LibraryVersion(first as String?, str)
            }
        }
    }

    /**
     * Stores the format from a load event as pending for its track type, tagged with the tracker's
     * session id, for the next applyPlaybackUpdates to report.
     */
    override fun invoke(periodUid: Any) {
        val listener = periodUid as PlaybackMetricsListener
        val eventTime = first as PlaybackEventTime
        val mediaPeriodId = eventTime.mediaPeriodId
        // Events without a media period id are ignored, because no session id can be resolved for
        // them.
        if (mediaPeriodId != null) {
            val loadInfo = second as MediaLoadInfo
            val format = loadInfo.trackFormat as TrackFormat
            val timeline = eventTime.timeline
            val sessionId = listener.sessionTracker.getSessionId(timeline, mediaPeriodId)
            val pending = PendingFormatUpdate(format, loadInfo.trackSelectionReason, sessionId)
            // Track types 0 and 2 both fill the video slot, 1 the audio slot and 3 the text slot;
            // other types are dropped. A newer format replaces any still-pending one of the same
            // type.
            when (loadInfo.trackType) {
                0, 2 -> listener.pendingVideoFormat = pending
                1 -> listener.pendingAudioFormat = pending
                3 -> listener.pendingTextFormat = pending
                else -> Unit
            }
        }
    }

    /**
     * Tag 5 passes the intent held in second to the receiver and ignores the completed result; any
     * other tag hands the result to FlutterFirebaseMessagingPlugin.e with the plugin and the
     * channel result.
     */
    override fun onComplete(`object`: ResultData) {
        when (tag) {
            5 -> {
                (first as IntentReceiver).onIntent(second as Intent?)
            }
            else -> {
                FlutterFirebaseMessagingPlugin.e(
                    first as FlutterFirebaseMessagingPlugin?,
                    second as MethodChannel.Result?,
                    `object`
                )
            }
        }
    }

    /**
     * On status code 0, parses blood pressure readings from the payload, delivers them and
     * completes the continuation; on any other code, completes it with an exception built from the
     * status details.
     */
    override fun handleVitalsResult(data: DeviceAddress?, status: ErrorResult) {
        val receiver = first as ReadingReceiver
        val analyticsTracker = second as AnalyticsTracker
        if (status.code == 0) {
            // A successful status requires data; a null payload leaves values null, and the
            // non-null cast of values a few lines below then throws.
            val payload = data!!.payload
            val values: Map<*, *>? = if (payload != null) {
                payload.values as HashMap<*, *>
            } else {
                null
            }
            val deviceLoadRequest = analyticsTracker.request as DeviceLoadRequest
            val vitals = values as Map<String, Any>
            val logger = LogHolder.logger
            val debugLevel = LogLevel.Debug
            // Log lines in this file are written only when the configured level compares at or
            // below the message's level.
            if ((logger.holder as ConfigHolder).config.compareTo(debugLevel) <= 0) {
                logger.log(debugLevel, "Parse vital data", null)
            }
            val arrayList = ArrayList<BloodPressureSample>()
            // A missing readings key gives an empty list, which is still delivered.
            val items = vitals["IXDADEXVitalDataBloodPressureKey"] as ArrayList<*>?
            if (items != null) {
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is Map<*, *>) {
                        var reading: BloodPressureSample?
                        try {
                            // All four fields must be present as Long; a missing or differently
                            // typed field throws, is caught below, logged at Warn, and only that
                            // item is skipped.
                            val systolic = item["IXDADEXVitalDataSystolicKey"] as Long
                            val diastolic = item["IXDADEXVitalDataDiastolicKey"] as Long
                            val pulse = item["IXDADEXVitalDataPulseKey"] as Long
                            val startDate = item["IXDADEXVitalDataMeasurementStartDateKey"] as Long
                            // The timestamp is the current wall-clock time in whole seconds,
                            // rounded down, so every reading parsed in one call gets nearly the
                            // same value, while the measurement start comes from the device.
                            val nowSeconds = TimeConversions.fromMillis(System.currentTimeMillis()).seconds
                            val timestamp = Rounding.floor(nowSeconds).toLong()
                            val deviceId = deviceLoadRequest.deviceId
                            // Every reading is attributed to the requesting device id under the
                            // fixed source name.
                            val source = MeasurementSource(deviceId, "ixdadex-evolv")
                            reading = BloodPressureSample(
                                startDate,
                                timestamp,
                                source,
                                systolic.toInt(),
                                diastolic.toInt(),
                                pulse.toInt()
                            )
                        } catch (e: Exception) {
                            val warnLogger = LogHolder.logger
                            val warnLevel = LogLevel.Warn
                            if ((warnLogger.holder as ConfigHolder).config.compareTo(warnLevel) <= 0) {
                                warnLogger.log(warnLevel, "", e)
                            }
                            reading = null
                        }
                        if (reading != null) {
                            arrayList.add(reading)
                        }
                    } else {
                        // Items that are not maps are logged with their class and skipped rather
                        // than failing the whole batch.
                        val warnLogger = LogHolder.logger
                        val message = "bpItem not MAP, it is " + item!!.javaClass + " or " + item.javaClass
                        val warnLevel = LogLevel.Warn
                        if ((warnLogger.holder as ConfigHolder).config.compareTo(warnLevel) <= 0) {
                            warnLogger.log(warnLevel, message, null)
                        }
                    }
                }
            }
            val parsedLogger = LogHolder.logger
            val parsedLevel = LogLevel.Debug
            if ((parsedLogger.holder as ConfigHolder).config.compareTo(parsedLevel) <= 0) {
                parsedLogger.log(parsedLevel, "Vital data parsed", null)
            }
            val continuation = receiver as ReadingContinuation
            // Readings are delivered before complete(null) signals the end of the result.
            continuation.deliver(arrayList)
            continuation.complete(null)
        } else {
            // The message joins the code, the extra detail and the value, each on its own line,
            // and nothing is delivered before the exception completes the continuation.
            val value = "Error Code : " + status.code + "\nError Detail : " + (status.extra as String?) +
                "\nDetailed: " + (status.value as String?)
            val exception = Exception(value)
            (receiver as ReadingContinuation).complete(exception)
        }
    }

    /**
     * Reads a number by trying int first, then double, then long; an exception from the final long
     * attempt propagates to the caller.
     */
    override fun nextValue(): Any? {
        val reader = second as io.sentry.JsonObjectReader
        return try {
            reader.nextInt()
        } catch (exception: Exception) {
            try {
                reader.nextDouble()
            } catch (exception2: Exception) {
                reader.nextLong()
            }
        }
    }

    /**
     * Code 0 logs at Debug and runs the connected action; any other code runs the failure action
     * first and then logs the error details at Warn.
     */
    fun onConnectionResult(result: ErrorResult) {
        val onConnected = first as ConnectedAction
        val onConnectFailed = second as ConnectFailedAction
        if (result.code == 0) {
            val logger = LogHolder.logger
            val level = LogLevel.Debug
            if ((logger.holder as ConfigHolder).config.compareTo(level) <= 0) {
                logger.log(level, "Connected", null)
            }
            onConnected.invoke()
        } else {
            onConnectFailed.invoke()
            val logger = LogHolder.logger
            val value = "Error Code : " + result.code + "\nError Detail : " + (result.extra as String?) +
                "\nDetailed: " + (result.value as String?)
            val level = LogLevel.Warn
            if ((logger.holder as ConfigHolder).config.compareTo(level) <= 0) {
                logger.log(level, value, null)
            }
        }
    }

    /**
     * Turns a failed location request into a Flutter channel error, or into a resolution prompt
     * when the status offers one.
     */
    override fun onFailure(e: Exception) {
        val requester = first as LocationRequester
        val isStatusError = e is StatusException
        val result = second as MethodChannel.Result
        if (isStatusError) {
            val status: Status = (e as StatusException).status
            val statusCode = status.statusCode
            // Status code 6 starts the status's resolution through the requester's activity with
            // request code 4097, which that activity's result handling has to match; code 8502
            // reports the service as disabled.
            if (statusCode != 6) {
                if (statusCode == 8502) {
                    result.error(
                        "SERVICE_STATUS_DISABLED",
                        "Failed to get location. Location services disabled",
                        null
                    )
                }
            } else {
                try {
                    val activity: Activity = requester.activity
                    val pendingIntent: PendingIntent? = status.resolution
                    // The resolution is started only when the status carries a pending intent.
                    if (pendingIntent != null) {
                        activity.startIntentSenderForResult(pendingIntent.intentSender, 4097, null, 0, 0, 0)
                    }
                } catch (e1: IntentSender.SendIntentException) {
                    result.error(
                        "SERVICE_STATUS_ERROR",
                        "Could not resolve location request",
                        null
                    )
                }
            }
        } else {
            // Failures that are not status exceptions always report an unexpected error.
            result.error(
                "SERVICE_STATUS_ERROR",
                "Unexpected error type received",
                null
            )
        }
    }
}
