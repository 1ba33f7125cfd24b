/*
 * Runs one small job per instance, chosen by an integer id and applied to a target object with a
 * payload; both are untyped fields and are cast inside run. Many jobs hand session, image,
 * vital-sign, fall and license events to listeners or to analytics tracking. Others update media
 * player state, settle futures, resume a coroutine, parse and answer streaming-protocol messages,
 * manage a Bluetooth connection, or send an error-monitoring envelope. The instance holds no state
 * beyond its three fields, so thread, order and locking come from whoever posts it and from locks
 * taken inside the branches. Ids 13 to 28 go through private helpers, and any other id outside 0
 * to 28 reaches the envelope upload.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.core.os.HandlerCompat
import androidx.media3.common.ParserException
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.SeekMap
import androidx.work.impl.model.WorkGenerationalId
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.segment.analytics.kotlin.core.Analytics
import com.elralor.sdk.api.SessionEnabledVitalSigns
import com.elralor.sdk.api.alerts.AlertData
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.api.alerts.WarningData
import com.elralor.sdk.api.fall_detection.FallDetectionData
import com.elralor.sdk.api.fall_detection.FallDetectionListener
import com.elralor.sdk.api.images.ImageData
import com.elralor.sdk.api.images.ImageListener
import com.elralor.sdk.api.license.LicenseInfo
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo
import com.elralor.sdk.api.session.SessionState
import com.elralor.sdk.api.vital_signs.VitalSign
import com.elralor.sdk.api.vital_signs.VitalSignTypes
import com.elralor.sdk.api.vital_signs.VitalSignsListener
import com.elralor.sdk.api.vital_signs.vitals.VitalSignMeanRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPRQ
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRespirationRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSDNN
import com.elralor.sdk.internal.MeasurementInfo
import io.sentry.SentryEnvelope
import io.sentry.SentryLevel
import io.sentry.spotlight.SpotlightIntegration
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

// Runnable that performs one of several small jobs, selected by taskId.
class DispatchTask2 : Runnable {

    /**
     * Chooses the branch of run. Values 0 to 28 each have their own branch, and every other value
     * falls to the Spotlight upload at the end of run.
     */
    @JvmField
    val taskId: Int

    /**
     * Data for the chosen job, such as an event action, decoder counters, a byte array or a latch.
     * Its type depends wholly on taskId and is cast without a check in run.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val target: Any?

    constructor(action: LoadAllDataAction, reporter: AnalyticsReporter) {
        // Fixed to 23, so this constructor always leads run to reportSessionAnalytics, with the
        // action as payload and the reporter as target.
        this.taskId = 23
        this.payload = action
        this.target = reporter
    }

    /**
     * General form: target is the object the job acts on, and payload carries its data.
     */
    constructor(target: Any?, taskId: Int, payload: Any?) {
        this.taskId = taskId
        this.target = target
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, extra: Any?, taskId: Int) {
        this.taskId = taskId
        this.target = target
        this.payload = payload
    }

    /**
     * Branch 13: the action's second element is cast to SessionState and passed to the
     * dispatcher's listener; a null second value is forwarded as null.
     */
    private fun notifySessionStateChange() {
        val dispatcher = target as SessionInfoDispatcher
        val state = (payload as LoadAllDataAction).second as SessionState?
        dispatcher.listener.onSessionStateChange(state)
    }

    /**
     * Branch 14: the size is stored on the player before event 25 is sent, so it is already
     * current when the event goes out.
     */
    private fun updateVideoSize() {
        val pair = target as DataPair
        val player = (pair.second as PlayerCallbacks).player
        val size = payload as VideoSize?
        player.videoSize = size
        player.listeners.sendEvent(25, VideoSizeEvent(size))
    }

    /**
     * Branch 15: records the decoder counters on the player, then reports analytics event 1017 at
     * the current event time.
     */
    private fun enableDecoder() {
        val pair = target as DataPair
        val callbacks = pair.second as PlayerCallbacks
        val state = payload as DecoderCounters?
        val player = callbacks.player
        player.decoderState = state
        val analytics = player.analytics
        analytics.sendEvent(analytics.currentEventTime(), 1017, EventAction(21))
    }

    /**
     * Branch 16: reports the final decoder counters as event 1020 for the period being played,
     * then clears player.decoderState. Unlike branch 15, the counters cast here must be non-null.
     */
    private fun disableDecoder() {
        val pair = target as DataPair
        // Taking and releasing the counters' monitor makes writes that other threads made while
        // holding the same monitor visible before the counters are reported below.
        val stats = payload as DecoderCounters
        // Empty block only acquires the stats' monitor.
        synchronized(stats) {}
        val callbacks = pair.second as PlayerCallbacks
        val player = callbacks.player
        val analytics = player.analytics
        // The event time is taken for the period currently being played.
        val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriod as MediaSource.MediaPeriodId?)
        analytics.sendEvent(eventTime, 1020, EventWithArgs(eventTime, stats, 9))
        // Cleared only after the event is sent. A later branch 15 sets it again.
        player.decoderState = null
    }

    /**
     * Branch 17: if the source's value is a Cancellation, the result is cancelled with true.
     * Otherwise producer.compute() runs on this thread and its return value sets the result.
     */
    private fun completeChainedTask() {
        val task = target as ChainedTask
        val result = payload as SettableResult
        if (task.source.value !is Cancellation) {
            result.set(task.producer.compute())
        } else {
            result.cancel(true)
        }
    }

    /**
     * Branch 18: only propagates cancellation. When the linked future holds any other value, the
     * result is left untouched.
     */
    private fun cancelIfFutureCancelled() {
        val task = target as FutureLink
        val result: AbstractResult = payload as SettableResult
        if (task.future.value is Cancellation) {
            result.cancel(true)
        }
    }

    /**
     * Branch 19: the holder's listener is cast to ImageListener and gets the action's second
     * element, which may be null.
     */
    private fun notifyImage() {
        val holder = target as ListenerHolder
        val image = (payload as LoadAllDataAction).second as ImageData?
        (holder.listener as ImageListener).onImage(image)
    }

    /**
     * Branch 20: forwards the license info from the action's second element to the session info
     * listener.
     */
    private fun notifyLicenseInfo() {
        val dispatcher = target as SessionInfoDispatcher
        val licenseInfo = (payload as LoadAllDataAction).second as LicenseInfo?
        dispatcher.listener.onLicenseInfo(licenseInfo)
    }

    /**
     * Branch 21: routes by the action's first element. WARNING and ERROR go to their matching
     * callbacks; any other type, including null, is dropped.
     */
    private fun notifySessionAlert() {
        val dispatcher = target as SessionInfoDispatcher
        val action = payload as LoadAllDataAction
        val type = action.first as EventType?
        val listener = dispatcher.listener
        val data = action.second
        if (type == EventType.WARNING) {
            listener.onWarning(data as WarningData?)
        } else if (type == EventType.ERROR) {
            listener.onError(data as ErrorData?)
        }
    }

    /**
     * Branch 22: VITAL_SIGN goes straight to onVitalSign. FINAL_RESULTS reach onFinalResults only
     * when the results carry no error code, so a failed measurement gives no final-results
     * callback from here.
     */
    private fun notifyVitalSigns() {
        val holder = target as ListenerHolder
        val action = payload as LoadAllDataAction
        val type = action.first as EventType?
        val listener = holder.listener as VitalSignsListener
        val data = action.second
        if (type == EventType.VITAL_SIGN) {
            listener.onVitalSign(data as VitalSign?)
        } else if (type == EventType.FINAL_RESULTS) {
            val results = data as ResultWithCode
            if (results.code == null) {
                listener.onFinalResults(results.results)
            }
        }
    }

    /**
     * Branch 24: every observer in the shared list gets the error while state.lock is held. An
     * observer that blocks in onError holds up the rest of the loop.
     */
    private fun notifyObserversOfError() {
        val state = target as SharedState
        val error = payload as ErrorData?
        synchronized(state.lock) {
            for (observer in state.items) {
                observer.onError(error)
            }
        }
    }

    /**
     * Branch 25: sends the update to each observer's handler as a message with what = 0 and the
     * update as obj.
     */
    private fun postSessionUpdate() {
        val state = target as SharedState
        val update = payload as SessionUpdate?
        synchronized(state.lock) {
            for (observer in state.items) {
                // A fresh Message is needed per observer. Android refuses to enqueue a Message
                // instance that is already in use, so one shared instance would fail from the
                // second observer on.
                val message = Message()
                message.what = 0
                message.obj = update
                val handler = observer.handler
                // Observers without a handler are skipped and miss this update.
                if (handler != null) {
                    handler.sendMessage(message)
                }
            }
        }
    }

    /**
     * Branch 26: for each registered session, under the registry lock, records the error code,
     * posts an ERROR action carrying the error to the session's events, and then calls
     * onErrorDispatched.
     */
    private fun reportErrorToSessions() {
        val registry = target as SessionRegistry
        val error: AlertData = payload as ErrorData
        synchronized(registry.lock) {
            for (controller in registry.sessions) {
                controller.lastErrorCode = error.code
                // A new action is built per session, so each session's events get their own
                // object.
                val action = LoadAllDataAction(EventType.ERROR, 14, error)
                controller.events.post(action)
                controller.onErrorDispatched()
            }
        }
    }

    /**
     * Branch 27: casts the payload and passes it to the target's g. A payload of another type
     * throws ClassCastException here.
     */
    private fun forwardSentryItem() {
        val item = payload as io.sentry.M1?
        (target as io.sentry.k).g(item)
    }

    /**
     * Branch 28: closes the executor from the payload and hands it the scopes' configured shutdown
     * timeout in milliseconds.
     */
    private fun flushWithTimeout() {
        val shutdownTimeoutMillis = (target as io.sentry.Scopes).options.shutdownTimeoutMillis
        (payload as io.sentry.ISentryExecutorService).close(shutdownTimeoutMillis)
    }

    /**
     * Dispatches on taskId. Each branch casts target and payload to the types it needs, so an
     * instance built with a mismatched pair fails with ClassCastException only when run is called,
     * not at construction.
     */
    override fun run() {
        when (taskId) {
            // Branch 0: forwards the enabled vital signs, taken from the action's second element,
            // to the session info listener.
            0 -> {
                val dispatcher = target as SessionInfoDispatcher
                val enabledVitalSigns = (payload as LoadAllDataAction).second as SessionEnabledVitalSigns?
                dispatcher.listener.onEnabledVitalSigns(enabledVitalSigns)
            }

            // Branch 1: the holder's listener is cast to FallDetectionListener, so a holder with
            // another listener type throws here.
            1 -> {
                val holder = target as ListenerHolder
                val fallData = (payload as LoadAllDataAction).second as FallDetectionData?
                (holder.listener as FallDetectionListener).onFallDetectionData(fallData)
            }

            // Branch 2: the state is read when the task runs, not when it is created, and is then
            // handed to the callback.
            2 -> {
                val state = (target as StateProvider).currentState()
                (payload as StateCallback).onState(state)
            }

            // Branch 3: resumeUndispatched resumes the continuation with Unit on the current
            // thread without going through the given dispatcher's dispatch step.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<Unit>
                with(continuation) { (payload as CoroutineDispatcher).resumeUndispatched(Unit) }
            }

            // Branch 4: under the processor lock, tells each listener that the work with this
            // generational id was executed, passing false as the second argument.
            4 -> {
                val processor = target as WorkProcessor
                val workId = payload as WorkGenerationalId
                synchronized(processor.lock) {
                    for (listener in processor.listeners) {
                        listener.onExecuted(workId, false)
                    }
                }
            }

            5 -> {
                // Generate delay in ms
                val handler = HandlerCompat.createAsync(Looper.getMainLooper())
                // nextInt(1000) gives 0 to 999, so the ContextTask runs 5000 to 5999 ms later; the
                // max with 1 always yields 1000 here.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                val context = payload as Context?
                handler.postDelayed(ContextTask(context, 0), 5000 + nextInt.toLong())
            }

            // Branch 6: applies a newly known seek map to the period and either refreshes its
            // listener or continues preparation.
            6 -> {
                val period = target as StreamPeriod
                val map = payload as SeekMap
                // When stream headers are present, the given map is replaced by an unseekable one
                // with an unset duration. The duration on the next line is still read from the
                // given map.
                period.seekMap = if (period.streamHeaders == null) map else SeekMap.Unseekable(TIME_UNSET)
                period.durationUs = map.getDurationUs()
                // Live means the length is unknown and the map has no duration. For example,
                // lengthKnown false with duration TIME_UNSET gives isLive true and dataType 7; any
                // known duration gives false and 1.
                period.isLive = !period.lengthKnown && map.getDurationUs() == TIME_UNSET
                period.dataType = if (period.isLive) 7 else 1
                // A period that is already prepared reports the refreshed duration, seekability
                // and liveness to its listener. Otherwise maybeFinishPrepare is tried instead.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, map.isSeekable(), period.isLive)
                } else {
                    period.maybeFinishPrepare()
                }
            }

            // Branch 7: sends the worker's upload context again at HIGHEST priority, with 1 as the
            // second argument.
            7 -> {
                val worker = target as UploadWorker
                try {
                    val state = worker.state
                    val uploadContext = (state.value as UploadContext).withPriority(Priority.HIGHEST)
                    UploadRuntime.getInstance().uploader.upload(uploadContext, 1)
                } catch (e: Exception) {
                }

                // Notify caller that the task has completed.
                val latch = payload as CountDownLatch
                // Counted down even when the upload threw, since the catch above swallows every
                // Exception, so a thread waiting on the latch is released either way.
                latch.countDown()
            }

            // Branch 8: hands the typeface to the receiver; a null typeface is passed through
            // unchanged.
            8 -> (target as TypefaceReceiver).applyTypeface(payload as Typeface?)
            // Branch 9: the payload is one received message split into lines. Responses are
            // matched to pending requests and handled; requests from the server are answered.
            9 -> {
                val action = target as LoadAllDataAction
                val lines = payload as ImmutableList<*>
                val client = action.second as StreamingClient
                // A status line marks a response from the server. Any other first line is treated
                // as a server request and goes to the else branch.
                if (RtspMessages.STATUS_LINE.matcher(lines[0] as CharSequence).matches()) {
                    val statusMatcher = RtspMessages.STATUS_LINE.matcher(lines[0] as CharSequence)
                    Assertions.checkArgument(statusMatcher.matches())
                    val statusText = statusMatcher.group(1)!!
                    val statusCode = Integer.parseInt(statusText)
                    // Headers end at the first empty line. For example, [status, "CSeq: 3",
                    // "Session: 9", "", body] gives i = 3, headers at 1 to 2 and the body from 4
                    // on. Without a blank line, i is -1 and checkArgument throws
                    // IllegalArgumentException out of run, since this is before the try.
                    val i = lines.indexOf("")
                    Assertions.checkArgument(i > 0)
                    val rawLines = lines.subList(1, i)
                    val headerBuilder = CompositeBuilder(14)
                    headerBuilder.addLines(rawLines)
                    val headerList = HeaderSet(headerBuilder)
                    // Lines after the blank one are joined with the protocol line separator to
                    // form the body. With no such lines, the body is an empty string.
                    val body = Joiner.on(RtspMessages.LINE_SEPARATOR).join(lines.subList(i + 1, lines.size))
                    val rtspResponse = NumberedEntry(statusCode, headerList, body)
                    val responseHeaders = rtspResponse.first as HeaderSet

                    // Remove the current request from the list of pending requests.
                    // A request is pending when we are waiting for the corresponding response.
                    val cSeqHeader = responseHeaders.value("CSeq")
                    // A response without CSeq fails here, and a non-numeric CSeq makes parseInt
                    // throw NumberFormatException. Both happen outside the try below.
                    Assertions.checkNotNull(cSeqHeader)
                    val cSeq = Integer.parseInt(cSeqHeader)
                    val originalRequest = StreamingClient.pendingRequests(client).get(cSeq)
                    // Responses whose CSeq matches no pending request are ignored entirely.
                    if (originalRequest != null) {
                        // Removed before handling, so a later duplicate response with the same
                        // CSeq finds nothing and is ignored.
                        StreamingClient.pendingRequests(client).remove(cSeq)
                        val status = rtspResponse.number
                        val method = originalRequest.method
                        try {
                            // Each handled case returns. ParserException and
                            // IllegalArgumentException thrown while handling are wrapped in
                            // StreamPlaybackException and sent to dispatchError.
                            when (status) {
                                200 -> when (method) {
                                    // These method codes need nothing from a 200 reply.
                                    1, 3, 7, 8, 9, 11, 12 -> return

                                    2 -> {
                                        // Session description in the body.
                                        val sdp = rtspResponse.second as String
                                        val description = SdpParser.parse(sdp)
                                        action.onDescribeResponse(DataPair(responseHeaders, description))
                                        return
                                    }

                                    4 -> {
                                        // The Public header lists the methods the server supports.
                                        // The parsed list is copied into an immutable list on a
                                        // new builder and passed to onOptionsResponse.
                                        val publicMethods = RtspMessages.parsePublicHeader(responseHeaders.value("Public"))
                                        val optionsResponse = CompositeBuilder()
                                        optionsResponse.value = ImmutableList.copyOf(publicMethods)
                                        action.onOptionsResponse(optionsResponse)
                                        return
                                    }

                                    5 -> {
                                        action.onPauseResponse()
                                        return
                                    }

                                    6 -> {
                                        // RTP info.
                                        val rangeValue = responseHeaders.value("Range")
                                        // A missing Range header falls back to PlayRange.DEFAULT.
                                        val rtpRanges = if (rangeValue == null) PlayRange.DEFAULT else PlayRange.parse(rangeValue)
                                        // A missing RTP-Info header, or one that fails to parse,
                                        // leaves the track list empty rather than failing the play
                                        // response.
                                        val tracks = try {
                                            val rtpInfoValue = responseHeaders.value("RTP-Info")
                                            if (rtpInfoValue == null) {
                                                ImmutableList.of()
                                            } else {
                                                RtpInfoParser.parse(StreamingClient.requestUri(client), rtpInfoValue)
                                            }
                                        } catch (e: ParserException) {
                                            ImmutableList.of()
                                        }
                                        val playResponse = DataPair()
                                        playResponse.first = rtpRanges
                                        playResponse.second = ImmutableList.copyOf(tracks)
                                        action.onPlayResponse(playResponse)
                                        return
                                    }

                                    10 -> {
                                        // Session and transport headers are mandatory for setup.
                                        val sessionHeader = responseHeaders.value("Session")
                                        val transportHeader = responseHeaders.value("Transport")
                                        if (sessionHeader == null || transportHeader == null) {
                                            // Thrown as ParserException so that the catch below
                                            // reports it through dispatchError.
                                            throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null)
                                        }
                                        val session = RtspMessages.parseSessionHeader(sessionHeader)
                                        action.onSetupResponse(TaggedValue(session, 21))
                                        return
                                    }

                                    else -> throw IllegalStateException()
                                }

                                401 -> {
                                    // User authentication required.
                                    if (client.credentials != null && !client.authAttempted) {
                                        // Authentication is retried only when credentials exist
                                        // and no attempt was made yet. Otherwise the 401 becomes
                                        // an error below.
                                        val headerName = HeaderSet.normalizeName("WWW-Authenticate")
                                        val authenticateHeaderList = responseHeaders.entries.getAll(headerName)
                                        if (authenticateHeaderList.isEmpty()) {
                                            throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        // authInfo is overwritten for each header, and the loop
                                        // stops at the first header with scheme 2. For example,
                                        // schemes 1 then 2 keep the second header; schemes 1 then
                                        // 1 keep the last one.
                                        var n2 = 0
                                        while (n2 < authenticateHeaderList.size) {
                                            val acceptAuthHeader = RtspMessages.parseAuthHeader(authenticateHeaderList[n2] as String)
                                            client.authInfo = acceptAuthHeader
                                            if (acceptAuthHeader.scheme == 2) {
                                                break
                                            }
                                            n2++
                                        }
                                        // The last request is sent again with the new auth info.
                                        // authAttempted is set so that a second 401 ends in
                                        // dispatchError.
                                        StreamingClient.messageSender(client).retryLastRequest()
                                        client.authAttempted = true
                                        return
                                    }
                                    StreamingClient.dispatchError(
                                        client,
                                        StreamPlaybackException(RtspMessages.methodName(method) + " " + status)
                                    )
                                    return
                                }

                                461 -> {
                                    // Unsupported transport.
                                    val message = RtspMessages.methodName(method) + " " + status
                                    val transport = originalRequest.headers.value("Transport")
                                    Assertions.checkNotNull(transport)
                                    // Method 10, the one answered by onSetupResponse, gets
                                    // UdpTransportException when its Transport header lacks "TCP".
                                    // Every other 461 is a plain StreamPlaybackException; the
                                    // message is, for example, the method name followed by " 461".
                                    StreamingClient.dispatchError(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) {
                                            UdpTransportException(message)
                                        } else {
                                            StreamPlaybackException(message)
                                        }
                                    )
                                    return
                                }

                                301, 302 -> {
                                    // A state of -1 is kept; any other state is reset to 0 before
                                    // the redirect is followed.
                                    if (client.state != -1) {
                                        client.state = 0
                                    }
                                    val location = responseHeaders.value("Location")
                                    // Without a Location header, the failure goes to the session
                                    // listener instead of dispatchError.
                                    if (location == null) {
                                        client.sessionListener.onRequestFailed("Redirection without new location.", null)
                                        return
                                    }
                                    val locationUri = Uri.parse(location)
                                    // User info is stripped from the stored URI and parsed
                                    // separately into credentials, which replace the previous
                                    // ones.
                                    client.uri = RtspMessages.removeUserInfo(locationUri)
                                    client.credentials = RtspMessages.parseCredentials(locationUri)
                                    // The exchange restarts with sendOptions to the new URI, using
                                    // the current session id.
                                    StreamingClient.messageSender(client)
                                        .sendOptions(StreamingClient.requestUri(client), client.sessionId)
                                    return
                                }

                                else -> {
                                    // Any other status, for example 404, is reported as an error
                                    // naming the method and the status.
                                    StreamingClient.dispatchError(
                                        client,
                                        StreamPlaybackException(RtspMessages.methodName(method) + " " + status)
                                    )
                                    return
                                }
                            }
                        } catch (e: ParserException) {
                            StreamingClient.dispatchError(client, StreamPlaybackException(e))
                        } catch (e: IllegalArgumentException) {
                            StreamingClient.dispatchError(client, StreamPlaybackException(e))
                        }
                    }
                } else {
                    // Request from the server; it is answered with 405.
                    val requestMatcher = RtspMessages.REQUEST_LINE.matcher(lines[0] as CharSequence)
                    // A first line that is neither a status line nor a request line fails here
                    // with IllegalArgumentException, which propagates out of run.
                    Assertions.checkArgument(requestMatcher.matches())
                    val requestMethod = RtspMessages.parseMethod(requestMatcher.group(1)!!)
                    val requestUri = Uri.parse(requestMatcher.group(2)!!)
                    val i = lines.indexOf("")
                    Assertions.checkArgument(i > 0)
                    val headerLines = lines.subList(1, i)
                    val headerBuilder2 = CompositeBuilder(14)
                    headerBuilder2.addLines(headerLines)
                    val headerList2 = headerBuilder2.buildHeaders()
                    val body = Joiner.on(RtspMessages.LINE_SEPARATOR).join(lines.subList(i + 1, lines.size))
                    // CSeq is required; a missing header throws NullPointerException from the
                    // non-null assertion.
                    val cSeqHeader2 = headerList2.value("CSeq")!!
                    val cSeq2 = Integer.parseInt(cSeqHeader2)
                    val messageChannel = client.messageChannel
                    val channelClient = messageChannel.second as StreamingClient
                    val userAgent = channelClient.userAgent
                    val sessionId = channelClient.sessionId
                    // Reply headers carry the request's CSeq together with the user agent and
                    // session id of the channel's client.
                    val replyHeaders = CompositeBuilder(cSeq2, userAgent, sessionId).buildHeaders()
                    // Every request from the server gets 405 with an empty body.
                    val reply = NumberedEntry(405, replyHeaders, "")
                    val replyHeaderSet = reply.first as HeaderSet
                    Assertions.checkArgument(replyHeaderSet.value("CSeq") != null)
                    val replyLines = ImmutableList.builder<String>()
                    val replyStatus = reply.number
                    // Only the listed codes have reason phrases, and any other status throws
                    // IllegalArgumentException. With 405, the first line becomes "RTSP/1.0 405
                    // Method Not Allowed".
                    val reasonPhrase = when (replyStatus) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    replyLines.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", replyStatus, reasonPhrase))
                    val headerMap = replyHeaderSet.asMap()
                    // A header name may have several values, and each value becomes its own "name:
                    // value" line.
                    val iterator = headerMap.keys().iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = headerMap.getAll(name)
                        for (i1 in 0 until values.size) {
                            replyLines.add(Util.formatInvariant("%s: %s", name, values[i1]))
                        }
                    }
                    // The empty line ends the headers. The body line follows it even when the body
                    // is empty.
                    replyLines.add("")
                    replyLines.add(reply.second as String)
                    val data = replyLines.build()
                    channelClient.output.send(data)
                    // Keeps the channel's next sequence number above any CSeq seen from the
                    // server. For example, number 4 with request CSeq 7 gives 8, while number 9
                    // stays 9.
                    messageChannel.number = Math.max(messageChannel.number, cSeq2 + 1)
                }
            }

            // Branch 10: writes the bytes to the sender's output. Failures are caught, so run
            // returns normally and its caller sees no exception.
            10 -> {
                val writer = target as ChannelSender
                val bytes = payload as ByteArray?
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    if (!writer.channel.closed) {
                        writer.channel.callback
                    }
                }
            }

            // Branch 11: handles a scanned Bluetooth device by recording it, announcing it and
            // pointing the managed connection at it.
            11 -> {
                val scanner = target as DeviceScanner
                val device = payload as BluetoothDevice
                val deviceName = device.name
                val deviceAddress = device.address

                // An empty target address accepts any device; otherwise only the device with the
                // matching address is taken.
                if (TextUtils.isEmpty(scanner.targetAddress) || TextUtils.equals(scanner.targetAddress, deviceAddress)) {
                    // New device found
                    scanner.device = device

                    // Notify the listener that a new device was found.
                    scanner.scanListener?.onDeviceFound()

                    val manager = scanner.connectionManager
                    // Without a manager or an existing connection, the device is only recorded and
                    // announced.
                    if (manager != null && manager.connection != null) {
                        device.address
                        device.name
                        val connection = manager.connection
                        if (connection!!.isConnected()) {
                            // Already connected to this address: nothing changes. Connected to
                            // another address: disconnect with true, switch the device and connect
                            // again.
                            if (TextUtils.equals(device.address, connection.device.address)) {
                                device.address
                            } else {
                                device.address
                                connection.disconnect(true)
                                connection.device = device
                                connection.connect()
                            }
                        } else {
                            val bluetoothGatt = connection.gatt
                            // Not connected, but a GATT object for the same address exists: that
                            // GATT is reused for the early retries.
                            if (bluetoothGatt != null && TextUtils.equals(bluetoothGatt.device.address, device.address)) {
                                device.address

                                // Reuse the existing GATT connection for the first retry
                                connection.retryCount++
                                if (connection.retryCount < 2) {
                                    // For example, a retryCount of 0 becomes 1 and the existing
                                    // GATT reconnects; a count of 1 becomes 2 and the connection
                                    // is rebuilt for this device instead.
                                    connection.gatt.connect()
                                } else {
                                    connection.disconnect(false)
                                    connection.device = device
                                    connection.connect()
                                }
                            } else {
                                device.address
                                // GATT for another device, or none: the old connection is dropped
                                // with false and a new one is made to this device.
                                connection.disconnect(false)
                                connection.device = device
                                connection.connect()
                            }
                        }
                    }
                }
            }

            // Branch 12: the callback's target is cast to DataPair and handed the token with 3.
            12 -> {
                val callback = target as TokenCallback
                val token = payload as Token
                (callback.target as DataPair).dispatch(token, 3)
            }

            // Branches 13 to 28 each call one private helper of this class.
            13 -> notifySessionStateChange()
            14 -> updateVideoSize()
            15 -> enableDecoder()
            16 -> disableDecoder()
            17 -> completeChainedTask()
            18 -> cancelIfFutureCancelled()
            19 -> notifyImage()
            20 -> notifyLicenseInfo()
            21 -> notifySessionAlert()
            22 -> notifyVitalSigns()
            23 -> reportSessionAnalytics()
            24 -> notifyObserversOfError()
            25 -> postSessionUpdate()
            26 -> reportErrorToSessions()
            27 -> forwardSentryItem()
            28 -> flushWithTimeout()

            else -> {
                // Any taskId outside 0 to 28 lands here and sends one error-monitoring envelope to
                // Spotlight.
                val envelope = payload as SentryEnvelope
                val integration = target as SpotlightIntegration
                // A missing options object, or an error while creating the connection, is logged
                // by the outer catch instead of being thrown from run.
                try {
                    val options = integration.options
                        ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    // An explicit connection URL takes precedence. On Android the address of the
                    // machine that runs Spotlight is a setting (-Dsentry.spotlight.url), by default
                    // this device; elsewhere it is the local stream endpoint.
                    val spotlightUrl = if (options.spotlightConnectionUrl != null) {
                        integration.options.spotlightConnectionUrl
                    } else if (io.sentry.util.Platform.isAndroid()) {
                        System.getProperty("sentry.spotlight.url", "http://localhost:8969/stream")
                    } else {
                        "http://localhost:8969/stream"
                    }
                    val conn = SpotlightIntegration.createConnection(spotlightUrl)
                    try {
                        // Closing the GZIP stream writes its trailer before the outer stream
                        // closes. Any failure while serializing or writing is logged, not
                        // rethrown.
                        conn.outputStream.use { outputStream ->
                            GZIPOutputStream(outputStream).use { stream ->
                                integration.options.serializer.serialize(envelope, stream)
                            }
                        }
                    } catch (e: Throwable) {
                        integration.logger.log(
                            SentryLevel.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            e
                        )
                    } finally {
                        // Reading the response code completes the request. It runs even after a
                        // failed write, and the code is logged at DEBUG before the connection is
                        // closed.
                        val responseCode = conn.responseCode
                        integration.logger.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
                        SpotlightIntegration.closeAndDisconnect(conn)
                    }
                } catch (e: Exception) {
                    integration.logger.log(
                        SentryLevel.ERROR,
                        "An exception occurred while creating the connection to spotlight.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Branch 23: turns session events into analytics tracks. PPG_DEVICE_FOUND, LICENSE_INFO and
     * SESSION_STARTED also store values on the reporter that the FINAL_RESULTS report reads, so
     * those events must come first to be included. Types not listed are ignored.
     */
    private fun reportSessionAnalytics() {
        val loadAllDataAction = payload as LoadAllDataAction
        val analyticsReporter = target as AnalyticsReporter
        val sessionEvent: EventType? = loadAllDataAction.first as EventType?
        val trackerSDK = analyticsReporter.tracker
        when (sessionEvent) {
            EventType.SESSION_STARTED -> {
                val info = loadAllDataAction.second as MeasurementInfo
                // Kept so that the end report can send measurementRequestedDuration.
                analyticsReporter.requestedDuration = info.measurementDuration
                val measurementTimestamp = info.measurementTimestamp
                val measurementDuration = info.measurementDuration
                val json = buildJsonObject {
                    // The start time is sent twice: once formatted and once as the raw epoch
                    // value.
                    put("measurementStartTime", JsonPrimitive(TimeFormatter.format(measurementTimestamp)))
                    put("measurementStartTimeEpoch", JsonPrimitive(measurementTimestamp))
                    put("measurementRequestedDuration", JsonPrimitive(measurementDuration))
                }
                (trackerSDK.sender as Analytics).track(SessionEvent.MEASUREMENT_START.eventName, json)
            }

            EventType.PPG_DEVICE_FOUND -> {
                analyticsReporter.ppgDeviceInfo = loadAllDataAction.second as PPGDeviceInfo
            }

            EventType.LICENSE_INFO -> {
                val licenseInfo = loadAllDataAction.second as? LicenseInfo
                // A payload that is not LicenseInfo, or info without activation data, sets
                // activationId to null.
                analyticsReporter.activationId = licenseInfo?.licenseActivationInfo?.activationID
            }

            EventType.FINAL_RESULTS -> {
                val data = loadAllDataAction.second as ResultWithCode
                val vitalSignsResults = data.results

                // The end report is gathered in a builder so that fields can be added
                // conditionally before build.
                val jsonBuilder = CompositeBuilder(1)
                with(jsonBuilder) {
                    put("activationId", JsonPrimitive(analyticsReporter.activationId))
                    val alert = data.code
                    // With an error code present, the per-vital fields are left out. The report
                    // then holds only the ids, durations, error and device firmware.
                    if (alert != null) {
                        put("error", JsonPrimitive(alert))
                    }
                    put("measurementDuration", JsonPrimitive(vitalSignsResults.measurementDuration))
                    put(
                        "measurementRequestedDuration",
                        JsonPrimitive(analyticsReporter.requestedDuration)
                    )
                    if (alert == null) {
                        // Report which vital signs have a result
                        for (vitalSign in VitalSignTypes.all()) {
                            // Vital types without a key name are skipped. Each of the others gets
                            // true or false for whether a result exists.
                            VitalSignKeys.nameOf(vitalSign)?.let {
                                put(it, JsonPrimitive(vitalSignsResults.getResult(vitalSign) != null))
                            }
                        }

                        for (vitalSign in VitalSignTypes.all()) {
                            VitalSignKeys.nameOf(vitalSign)?.let {
                                it + "Confidence"
                            }?.let { key ->
                                val result = vitalSignsResults.getResult(vitalSign)
                                // Only these six result types carry a confidence. A missing
                                // result, another type or a null level skips the key. For example,
                                // a pulse rate whose level is HIGH adds "<key>Confidence" =
                                // "high".
                                val confidence = when (result) {
                                    is VitalSignPulseRate -> result.confidence
                                    is VitalSignRespirationRate -> result.confidence
                                    is VitalSignPRQ -> result.confidence
                                    is VitalSignMeanRRI -> result.confidence
                                    is VitalSignSDNN -> result.confidence
                                    is VitalSignRRI -> result.confidence
                                    else -> null
                                }?.level?.name?.lowercase() ?: return@let
                                put(key, JsonPrimitive(confidence))
                            }
                        }
                    }
                    // Set by an earlier PPG_DEVICE_FOUND event; when it is null, the firmware
                    // field is left out.
                    val ppgDevice = analyticsReporter.ppgDeviceInfo
                    if (ppgDevice != null) {
                        put("ppgDeviceFirmware", JsonPrimitive(ppgDevice.version))
                    }
                }
                (trackerSDK.sender as Analytics).track(SessionEvent.MEASUREMENT_END.eventName, jsonBuilder.build())
            }

            // WARNING and ERROR reports each carry only the alert code.
            EventType.WARNING -> {
                val code = (loadAllDataAction.second as WarningData).code
                val json = buildJsonObject {
                    put("code", JsonPrimitive(code))
                }
                (trackerSDK.sender as Analytics).track(SessionEvent.SESSION_WARNING.eventName, json)
            }

            EventType.ERROR -> {
                val code = (loadAllDataAction.second as ErrorData).code
                val json = buildJsonObject {
                    put("code", JsonPrimitive(code))
                }
                (trackerSDK.sender as Analytics).track(SessionEvent.SESSION_ERROR.eventName, json)
            }

            EventType.FALL_DETECTION -> {
                val fallTime = (loadAllDataAction.second as FallDetectionData).time
                val json = buildJsonObject {
                    put("fallTime", JsonPrimitive(TimeFormatter.format(fallTime.time)))
                    put("fallTimeEpoch", JsonPrimitive(fallTime.time))
                }
                (trackerSDK.sender as Analytics).track(SessionEvent.FALL_DETECTED.eventName, json)
            }

            EventType.SESSION_STATE -> {
                val sessionState = loadAllDataAction.second as SessionState
                // Only the TERMINATED state is tracked, with an empty property object; all other
                // states are ignored.
                if (sessionState.takeIf { it == SessionState.TERMINATED } != null) {
                    val json = buildJsonObject {}
                    (trackerSDK.sender as Analytics).track(SessionEvent.SESSION_TERMINATED.eventName, json)
                }
            }

            else -> {}
        }
    }

    /**
     * Holds TIME_UNSET, equal to Long.MIN_VALUE + 1, which branch 6 compares with the seek map's
     * duration and uses for the unseekable map.
     */
    private companion object {
        // Marker for an unknown time or duration.
        private const val TIME_UNSET = -9223372036854775807L
    }
}
