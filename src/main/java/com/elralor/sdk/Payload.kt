/*
 * Holds six untyped fields (key, outputId, name, tag, title, requirementId) that each method casts
 * to the type it needs, so one instance serves whichever role its constructor or caller set up.
 * The roles include a body-scale reading session, a Firebase Messaging request builder, a Media3
 * map from media periods to timelines, an AppCompat tint lookup, Tink key parameters, and download
 * shutdown. In the scale role, fetchResults clears the list in tag and opens a connection.
 * onConnectionState then pushes a user profile and asks for offline data, and onMicrolifeData
 * appends readings to that list until the wait ends. A method used on an instance set up for
 * another role fails with a ClassCastException at its first cast.
 */
package com.elralor.sdk

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.ThemeUtils
import androidx.core.graphics.ColorUtils
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.crypto.tink.internal.Util.toBytesFromPrintableAscii
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.heartbeatinfo.HeartBeatCodes
import com.google.firebase.heartbeatinfo.HeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatSource
import com.google.firebase.heartbeatinfo.HeartBeatStore
import com.google.firebase.heartbeatinfo.UserAgentSource
import com.google.firebase.inject.Provider
import com.google.firebase.installations.AuthToken
import com.google.firebase.installations.InstallationsClient
import com.google.firebase.messaging.MessengerClient
import com.google.firebase.messaging.PackageMetadata
import com.google.firebase.messaging.RpcCallbacks
import com.google.firebase.messaging.RpcClient
import com.google.firebase.messaging.RpcFallback
import com.google.firebase.messaging.RpcRequest

import io.telemedhub.app.R

import kotlin.math.round

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.seconds

import java.io.IOException
import java.io.Serializable
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class Payload {
    /**
     * No field has a fixed type; each method casts them on read, so callers must fill them with
     * the types the method they will call expects.
     */
    @JvmField var key: Any? = null
    @JvmField var outputId: Any? = null
    @JvmField var name: Any? = null
    @JvmField var tag: Any? = null
    @JvmField var title: Any? = null
    @JvmField var requirementId: Any? = null

    /** As the MedKit collector's service (ServiceTickLoop, ConnectDevice): its device queue, a ChannelHolder. */
    @JvmField var registry: Any? = null

    /**
     * The three Bundle assignments before the argument copies are all replaced, so the fields end
     * up holding exactly the six arguments, any of which may be null.
     */
    constructor(
        source: BundleSource?,
        nameBundle: Bundle?,
        tagBundle: Bundle?,
        outputBundle: Bundle?,
        data: ByteArray?,
        handler: BundleHandler?
    ) {
        key = null
        outputId = Bundle()
        name = Bundle()
        Bundle()
        key = source
        name = nameBundle
        tag = tagBundle
        outputId = outputBundle
        title = data
        requirementId = handler
    }

    constructor(scopes: Set<Any?>?, packageName: String?, className: String?) {
        val defaults = ClientSignInOptions.DEFAULT
        // A null scope set becomes an empty set, so outputId and name are never null after this
        // constructor.
        val requiredScopes: Set<Any?> = if (scopes == null) {
            Collections.emptySet()
        } else {
            Collections.unmodifiableSet(scopes)
        }
        outputId = requiredScopes
        val optionalApis = Collections.emptyMap<Any?, Any?>()
        key = packageName
        tag = className
        title = defaults
        // The copy is taken so that name is a separate unmodifiable set and not a view over the
        // caller's collection.
        val allScopes = HashSet<Any?>(requiredScopes)
        // The optional API map is always empty, so no extra scopes are added
        val iterator = optionalApis.values.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
        name = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Leaves every field null, and the invoke factory fills them afterwards.
     */
    constructor()

    /**
     * A streaming source pushes results later through an AnalyzesReceiver bound to this instance,
     * while any other source is awaited once and its list is handed to the callback in title.
     */
    suspend fun loadAnalyzes(source: AnalyzesSource) {
        if (source is StreamingAnalyzesSource) {
            val stream = source.openStream()
            stream.onAnalyzes = AnalyzesReceiver(this, null)
            stream.start()
            return
        }
        // The awaited result must be a List, or the cast throws before anything is logged.
        val analyzes = source.loadAsync().await() as List<*>
        val logger = LogHolder.logger
        val message = "Default load finished with " + analyzes.size + " analyzes"
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, message, null)
        }
        // An empty result is only logged, and the callback in title is not called.
        if (!analyzes.isEmpty()) {
            val onLoaded = title as ((List<*>) -> Unit)?
            onLoaded?.invoke(analyzes)
        }
    }

    /**
     * Each getter casts its field directly, so it throws a ClassCastException if the field holds a
     * value of another type, and returns null if the field is null.
     */
    fun getKey(): String? = key as String?

    fun addEntry(builder: ImmutableMap.Builder<MediaPeriodId, Timeline>, periodId: MediaPeriodId?, timeline: Timeline) {
        if (periodId == null) {
            return
        }
        // A period the new timeline still knows is mapped to that timeline, and a period it does
        // not know is mapped to the timeline recorded for it in the previous map, if there is one.
        if (timeline.getIndexOfPeriod(periodId.periodUid) != -1) {
            builder.put(periodId, timeline)
        } else {
            // name must already hold the ImmutableMap built by an earlier dispatchEntries call
            // here.
            val knownTimeline = (name as ImmutableMap<*, *>).get(periodId) as Timeline?
            if (knownTimeline != null) {
                builder.put(periodId, knownTimeline)
            }
        }
    }

    fun getRequirementId(): Int? = requirementId as Int?

    fun getOutputId(): Int? = outputId as Int?

    fun getTag(): String? = tag as String?

    suspend fun fetchResults(): Serializable {
        val measurements: ArrayList<*>
        try {
            (tag as ArrayList<*>).clear()
            // Runs the scale connect task inside a child scope, and it must finish before the
            // state flow in title is waited on.
            coroutineScope(ScaleConnectTask(this, null))
            val connection = title as ConnectionStateFlow
            // Waits at most 45 seconds for the scale session to finish
            val timed = connection.timeout(45.seconds)
            // Only the first value from the state flow is taken, after which collection stops.
            timed.catch { }.first()
            measurements = tag as ArrayList<*>
        } catch (e: Throwable) {
            stopEBody()
            throw e
        }
        stopEBody()
        // Returns the list in tag, which onMicrolifeData has filled during the wait.
        return measurements
    }

    fun getName(): String? = name as String?

    fun chainResult(task: Task): Task = task.continueWith(LruCache2(2), TaskCallbacks(26, this))

    fun getTitle(): String? = title as String?

    fun getTintList(context: Context, resId: Int): ColorStateList? {
        // The checks run in order and the first resource id that matches decides the result, so an
        // id listed in two places gets the earlier tint.
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // ColorStateList uses the first state set that matches, so EMPTY_STATE has to stay
            // last to act as the default color.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumb = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful thumb list supplies its own disabled color and default color, and only
            // the checked color comes from colorControlActivated.
            if (thumb != null && thumb.isStateful) {
                states[0] = ThemeColors.DISABLED_STATE
                colors[0] = thumb.getColorForState(states[0], 0)
                states[1] = ThemeColors.CHECKED_STATE
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE
                colors[2] = thumb.defaultColor
            } else {
                states[0] = ThemeColors.DISABLED_STATE
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = ThemeColors.CHECKED_STATE
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return buttonColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal))
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            // A base color of 0 makes pressed and focused equal to the plain highlight color,
            // because compositing over a fully transparent color leaves the top color unchanged.
            return buttonColorStateList(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return buttonColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent))
        }
        // The two spinner drawables skip the array lookups and fall through to the spinner tint at
        // the end.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            // Here outputId, title and requirementId must each be an IntArray of drawable ids.
            if (arrayContains(outputId as IntArray, resId)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
            }
            if (arrayContains(title as IntArray, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_default)
            }
            if (arrayContains(requirementId as IntArray, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable)
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb)
            }
            // null means the drawable gets no tint list.
            return null
        }
        return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner)
    }

    suspend fun observeCharacteristics() {
        // The lock object in requirementId guards only the moment the entry view is taken, and the
        // observers are called outside the lock.
        val entries: Iterable<*> = synchronized(requirementId!!) {
            (title as LinkedHashMap<*, *>).entries
        }
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val observer = (iterator.next() as Map.Entry<*, *>).value as CharacteristicObserver
            // Cancellation is rethrown unchanged so the coroutine still cancels, and any other
            // failure stops the loop, leaving the remaining observers uncalled.
            try {
                observer.observe()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw IOException("Failed to observe characteristic during connection attempt", e)
            }
        }
    }

    fun onConnectionState(state: ScaleConnectionState) {
        val logger = LogHolder.logger
        val message = "onConnectionState: $state"
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, message, null)
        }
        when (state) {
            // Each terminal or ending state publishes false to the same ConnectionStateFlow that
            // fetchResults waits on.
            ScaleConnectionState.DISCONNECTED,
            ScaleConnectionState.DISCONNECTING,
            ScaleConnectionState.FAILED -> {
                (title as ConnectionStateFlow).update(false)
            }
            ScaleConnectionState.CONNECTED -> {
                val client = ScaleBridge.client!!
                val manager = client.manager as ScaleManager
                // The profile is pushed only while the manager reports a connection, and
                // requirementId must hold the user id as a String.
                if (manager.isConnected()) {
                    val userClient = ScaleBridge.client!!
                    val userId = requirementId as String
                    // Fixed profile sent to the scale before reading its data
                    val user = ScaleUser.create()
                    user.userId = userId
                    user.height = 175
                    user.age = 25
                    user.weight = 80.0f
                    val userManager = userClient.manager as ScaleManager
                    val session = userManager.session
                    if (session != null) {
                        val settings = session.settings
                        if (settings != null) {
                            // The session settings are flagged as pending before the user is
                            // applied, and this happens even when there is no connection at the
                            // time of applying.
                            settings.pending = true
                        }
                    }
                    if (userManager.isConnected()) {
                        val activeSession = userManager.session
                        activeSession?.applyUser(user)
                    }
                    requirementId = userId
                }
                // Offline data is requested in a separate connection check, so the request still
                // goes out when the profile step was skipped.
                val offlineClient = ScaleBridge.client!!
                val offlineManager = offlineClient.manager as ScaleManager
                if (offlineManager.isConnected()) {
                    ScaleBridge.client!!.requestOfflineData(requirementId as String?)
                }
                val request = "WRITE : requestOfflineData >> " + requirementId as String?
                if ((logger.holder as ConfigHolder).config <= LogLevel.Verbose) {
                    logger.log(LogLevel.Verbose, request, null)
                }
            }
            else -> {}
        }
    }

    fun onMicrolifeData(reading: MicrolifeReading) {
        val logger = LogHolder.logger
        val message = "Data from Microlife Scales: $reading"
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, message, null)
        }
        // One is added to the month and the day before the date is built, so a reading with month
        // 0 and day 4 becomes month 1, day 5.
        val timestamp = DateTime.toLocalWithOffset(
            DateFactory.create(reading.year, reading.month + 1, reading.day + 1, reading.hour, reading.minute, reading.second)
        ).utcValue
        // tag must be the list fetchResults clears and returns. outputId must be the scale device.
        val measurements = tag as ArrayList<Any?>
        val source = DataSource((outputId as Device2).address(), "microlife-wt100bt")
        val offset = DateTime.getTimezoneOffsetMs(timestamp)
        // The offset is rounded to the nearest whole number, so 3600000.4 is stored as 3600000.
        val offsetValue = round(offset).toLong()
        val weight = Units.toDouble(reading.weight)
        val bmi = Units.toDouble(reading.bmi)
        val bodyFat = Units.toDouble(reading.bodyFat)
        val bodyWater = Units.toDouble(reading.bodyWater)
        val muscleMass = Units.toDouble(reading.muscleMass)
        val boneMass = Units.toDouble(reading.boneMass)
        val visceralFat = Units.toDouble(reading.visceralFat)
        // Each reading adds one entry, and nothing here removes duplicate readings.
        measurements.add(
            BodyWeightAnalysis(
                timestamp.toLong(), offsetValue, source, weight, bmi, bodyFat,
                bodyWater, muscleMass, boneMass, visceralFat
            )
        )
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun putDefaultAttributes(sender: String, scope: String, bundle: Bundle) {
        // sender is written under both the sender key and the subtype key.
        bundle.putString("scope", scope)
        bundle.putString("sender", sender)
        bundle.putString("subtype", sender)
        val app = key as FirebaseApp
        app.checkNotDeleted()
        bundle.putString("gmp_app_id", app.options.applicationId)
        val metadata = outputId as PackageMetadata
        // A cached version code of 0 triggers a package lookup under the metadata lock, and if the
        // lookup finds nothing the value stays 0 and is looked up again on the next call.
        val gmsVersion = synchronized(metadata) {
            if (metadata.gmsVersionCode == 0) {
                val info: PackageInfo? = metadata.packageInfo("com.google.android.gms")
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        bundle.putString("gmsv", gmsVersion.toString())
        bundle.putString("osv", Build.VERSION.SDK_INT.toString())
        bundle.putString("app_ver", (outputId as PackageMetadata).appVersionCode())
        val versionMetadata = outputId as PackageMetadata
        // The version name is loaded once, when it is still null, and under the same metadata
        // lock.
        val versionName = synchronized(versionMetadata) {
            if (versionMetadata.appVersionName as String? == null) {
                versionMetadata.loadAppVersion()
            }
            versionMetadata.appVersionName as String?
        }
        bundle.putString("app_ver_name", versionName)
        val namedApp = key as FirebaseApp
        namedApp.checkNotDeleted()
        val appName = namedApp.name
        // If SHA-1 is unavailable, the placeholder string is sent in place of the hash.
        var nameHash = "[HASH-ERROR]"
        try {
            nameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())), 11
            )
        } catch (e: NoSuchAlgorithmException) {
        }
        bundle.putString("firebase-app-name-hash", nameHash)
        // A failure to fetch the token is only logged and the bundle is sent without it, but a
        // failure of fetchId below propagates to the caller.
        val tokenError: Exception? = try {
            val token = (Tasks.await((requirementId as InstallationsClient).fetchToken()) as AuthToken).token
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token)
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty")
            }
            null
        } catch (e: ExecutionException) {
            e
        } catch (e: InterruptedException) {
            e
        }
        if (tokenError != null) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", tokenError)
        }
        bundle.putString("appid", Tasks.await((requirementId as InstallationsClient).fetchId()) as String?)
        bundle.putString("cliv", "fcm-24.1.0")
        // Heartbeat headers are added only when both providers return a value.
        val heartBeat = (title as Provider).get() as HeartBeatSource?
        val userAgent = (tag as Provider).get() as UserAgentSource?
        if (heartBeat != null && userAgent != null) {
            val controller = heartBeat as HeartBeatController
            // The controller lock is taken before the store lock, and any new caller has to keep
            // that order to avoid deadlock.
            val logType = synchronized(controller) {
                val now = System.currentTimeMillis()
                val store = controller.storageProvider.get() as HeartBeatStore
                val shouldSend = synchronized(store) {
                    store.shouldSend(now)
                }
                // When a send is due, today's date is committed synchronously and recorded before
                // the code 3 is returned, and otherwise the code is 1.
                if (shouldSend) {
                    synchronized(store) {
                        val date = store.formatDate(System.currentTimeMillis())
                        store.prefs.edit().putString("last-used-date", date).commit()
                        store.recordHeartBeat(date)
                    }
                    3
                } else {
                    1
                }
            }
            // With code 1 neither header is added.
            if (logType != 1) {
                bundle.putString("Firebase-Client-Log-Type", HeartBeatCodes.code(logType).toString())
                bundle.putString("Firebase-Client", userAgent.userAgent())
            }
        }
    }

    fun sendRequest(sender: String, scope: String, bundle: Bundle): Task {
        // Interruption or an execution failure while filling the bundle is returned as a failed
        // Task instead of being thrown.
        val failure: Exception? = try {
            putDefaultAttributes(sender, scope, bundle)
            null
        } catch (e: InterruptedException) {
            e
        } catch (e: ExecutionException) {
            e
        }
        if (failure != null) {
            val failedTask = Task()
            failedTask.setException(failure)
            return failedTask
        }
        val rpc = name as RpcClient
        val metadata = rpc.metadata
        val serviceVersion = metadata.serviceVersion()
        val executor = TaskExecutors.DEFAULT
        val task: Task
        // Below this service version the request goes through RpcClient, and it fails at once when
        // no instance-id service type is reported.
        if (serviceVersion < 12000000) {
            if (metadata.instanceIdType() != 0) {
                task = rpc.startRpc(bundle).continueWithTask(executor, RpcFallback(rpc, bundle))
            } else {
                val e = IOException("MISSING_INSTANCEID_SERVICE")
                task = Task()
                task.setException(e)
            }
        } else {
            val messenger = MessengerClient.getInstance(rpc.context)
            // The id is read and incremented under the messenger lock, so concurrent senders get
            // distinct ids; with nextId at 7 the request uses 7 and the field becomes 8.
            val requestId = synchronized(messenger) {
                messenger.nextId++
            }
            task = messenger.send(RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, RpcCallbacks.UNWRAP_BUNDLE)
        }
        return task
    }

    fun stopDownloads() {
        val job: Job? = tag as Job?
        job?.cancel(null)
        // Clearing tag means a second call finds no job and skips the cancel.
        tag = null
        val queue = outputId as DownloadQueue
        queue.active = false
        // A paused queue is marked inactive but not flushed.
        if (!queue.paused) {
            queue.flush()
        }
        val downloads = name as DownloadScopeHolder
        try {
            (downloads.scope as TaskScope).cancel(null)
            val context = (downloads.owner as DownloadOwner).settings.context()
            downloads.scope = Scopes.create(context, Dispatchers.IO, true)
        } catch (e: Exception) {
            val logger = LogHolder.logger
            if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
                logger.log(LogLevel.Warn, "Error while stopping all downloads", e)
            }
        }
    }

    fun dispatchEntries(timeline: Timeline) {
        val builder = ImmutableMap.builderWithExpectedSize<MediaPeriodId, Timeline>(4)
        // With an empty queue, title, requirementId and tag are each added once, and areEqual
        // skips repeats; for example, when tag equals title, tag is not added a second time.
        if ((outputId as ImmutableList<MediaPeriodId>).isEmpty()) {
            addEntry(builder, title as MediaPeriodId?, timeline)
            if (!Util.areEqual(requirementId as MediaPeriodId?, title as MediaPeriodId?)) {
                addEntry(builder, requirementId as MediaPeriodId?, timeline)
            }
            if (!Util.areEqual(tag as MediaPeriodId?, title as MediaPeriodId?) &&
                !Util.areEqual(tag as MediaPeriodId?, requirementId as MediaPeriodId?)
            ) {
                addEntry(builder, tag as MediaPeriodId?, timeline)
            }
        } else {
            // Every queued period is added in order, and tag is added as well when it is not
            // already in the queue.
            val queue = outputId as ImmutableList<MediaPeriodId>
            for (i in 0 until queue.size) {
                addEntry(builder, queue[i] as MediaPeriodId?, timeline)
            }
            if (!queue.contains(tag as MediaPeriodId?)) {
                addEntry(builder, tag as MediaPeriodId?, timeline)
            }
        }
        // The new map replaces the old one and becomes the fallback that addEntry reads on the
        // next call.
        name = builder.build()
    }

    companion object {
        @JvmStatic
        suspend fun ensurePrepared(payload: Payload, device: Device2) {
            if (device is PreparableDevice) {
                val prepared = device.isPreparedAsync().await() as Boolean
                if (!prepared) {
                    val logger = LogHolder.logger
                    if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
                        logger.log(LogLevel.Debug, "Device is not prepared, preparing...", null)
                    }
                    device.prepareAsync().await()
                    val onError = payload.requirementId as ((Exception) -> Unit)?
                    onError?.invoke(Exception("Device is not prepared"))
                    throw Exception("Device is not prepared")
                }
            }
            // A device that can also supply analyzes has them loaded right after the preparation
            // check passes.
            if (device is AnalyzesSource) {
                payload.loadAnalyzes(device)
            }
        }

        @JvmStatic
        fun arrayContains(values: IntArray, value: Int): Boolean {
            for (item in values) {
                if (item == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun invoke(
            typeUrl: String,
            value: ByteString?,
            materialKind: KeyData.KeyMaterialType?,
            prefixType: OutputPrefixType?,
            idRequirement: Int?
        ): Payload {
            // RAW keys must have no id requirement, and every other prefix type must have one, so
            // RAW with id 5, or a non-RAW type with null, throws before anything is built.
            if (prefixType == OutputPrefixType.RAW) {
                if (idRequirement != null) {
                    throw GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.")
                }
            } else if (idRequirement == null) {
                throw GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.")
            }
            val payload = Payload()
            payload.key = typeUrl
            // outputId holds the printable-ASCII bytes of the type URL, and the URL string itself
            // is kept in key.
            payload.outputId = toBytesFromPrintableAscii(typeUrl)
            payload.name = value
            payload.tag = materialKind
            payload.title = prefixType
            payload.requirementId = idRequirement
            return payload
        }

        @JvmStatic
        fun buttonColorStateList(context: Context, baseColor: Int): ColorStateList {
            // Builds four states in priority order: disabled, pressed, focused, and the default
            // last.
            val colors = IntArray(4)
            val highlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            val states = arrayOfNulls<IntArray>(4)
            states[0] = ThemeColors.DISABLED_STATE
            states[1] = ThemeColors.PRESSED_STATE
            // Pressed and focused get the same color, which is the theme highlight composited over
            // the base color.
            val pressedColor = ColorUtils.compositeColors(highlight, baseColor)
            states[2] = ThemeColors.FOCUSED_STATE
            val focusedColor = ColorUtils.compositeColors(highlight, baseColor)
            states[3] = ThemeColors.EMPTY_STATE
            colors[1] = pressedColor
            colors[2] = focusedColor
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun findMatchingEntry(player: Player, queue: ImmutableList<MediaPeriodId>, playingPeriod: MediaPeriodId?, period: Timeline.Period): MediaPeriodId? {
            val timeline = player.currentTimeline
            // The player answers period index 0 for an empty playback timeline.
            val periodIndex = player.currentPeriodIndex
            // With an empty timeline the period uid stays null, so only entries whose uid equals
            // null can match.
            val periodUid: Any? = if (timeline.isEmpty()) {
                null
            } else {
                timeline.getUidOfPeriod(periodIndex)
            }
            // The position within the period is the window position minus the period's offset, and
            // it is used to find the next ad group; during an ad, or with an empty timeline, the
            // value is -1.
            val nextAdGroupIndex: Int = if (!player.isPlayingAd && !timeline.isEmpty()) {
                timeline.getPeriod(periodIndex, period, false)
                    .getAdGroupIndexAfterPositionUs(Util.msToUs(player.currentPosition) - period.positionInWindowUs)
            } else {
                -1
            }
            // The first queued entry that matches wins, so queue order decides ties.
            for (i in 0 until queue.size) {
                val candidate = queue[i] as MediaPeriodId
                if (isMatchingEntry(
                        candidate, periodUid, player.isPlayingAd, player.currentAdGroupIndex,
                        player.currentAdIndexInAdGroup, nextAdGroupIndex
                    )
                ) {
                    return candidate
                }
            }
            // playingPeriod is tried only when the queue is empty.
            if (queue.isEmpty() && playingPeriod != null &&
                isMatchingEntry(
                    playingPeriod, periodUid, player.isPlayingAd, player.currentAdGroupIndex,
                    player.currentAdIndexInAdGroup, nextAdGroupIndex
                )
            ) {
                return playingPeriod
            }
            return null
        }

        @JvmStatic
        fun createRatingDrawable(store: ResourceManagerInternal, context: Context, dimenRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(dimenRes)
            val star = store.getDrawable(context, R.drawable.abc_star_black_48dp)
            val halfStar = store.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // A star drawable that is already a bitmap at exactly the target size is reused, and
            // otherwise it is drawn into a new square ARGB bitmap.
            if (star is BitmapDrawable && star.intrinsicWidth == size && star.intrinsicHeight == size) {
                background = star
                // background and progress share one bitmap but are separate drawables, so only
                // progress gets horizontal tiling.
                progress = BitmapDrawable(background.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Repeating the star along x lets the progress layer show whole and partial stars
            // across its width.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (halfStar is BitmapDrawable && halfStar.intrinsicWidth == size && halfStar.intrinsicHeight == size) {
                secondaryProgress = halfStar
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, size, size)
                halfStar.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            // The layer order and the three ids follow the layer ids used by progress bars, and
            // secondaryProgress holds the half star.
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun isMatchingEntry(
            entry: MediaPeriodId,
            periodUid: Any?,
            playingAd: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            nextAdGroupIndex: Int
        ): Boolean {
            // The uid must match first; for example, an entry with uid u, ad group 2 and ad 0
            // matches only while an ad is playing at group 2, ad 0.
            val sameUid = entry.periodUid.equals(periodUid)
            if (!sameUid) {
                return false
            }
            val entryAdGroup = entry.adGroupIndex
            // When no ad is playing, the entry must have no ad group (-1) and must share the next
            // ad group index that was computed from the position.
            return playingAd && entryAdGroup == adGroupIndex && entry.adIndexInAdGroup == adIndexInAdGroup ||
                !playingAd && entryAdGroup == -1 && entry.nextAdGroupIndex == nextAdGroupIndex
        }

        @JvmStatic
        fun applyColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // The drawable is mutated first so that the filter does not reach other drawables
            // sharing its state, and a null mode falls back to SRC_IN.
            drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(color, mode ?: PorterDuff.Mode.SRC_IN))
        }

        @JvmStatic
        fun stopEBody() {
            val logger = LogHolder.logger
            if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
                logger.log(LogLevel.Debug, "Stop eBody", null)
            }
            // Every step is inside one try block, so a failure stops the rest of the shutdown and
            // is only logged at warn level.
            try {
                val client = ScaleBridge.client!!
                val manager = client.manager as ScaleManager
                manager.updateState(2)
                val scanner = manager.scanController
                scanner?.setScanning(false)
                val session = manager.session
                if (session != null) {
                    val connection = session.connection
                    if (connection != null) {
                        // A failure to disconnect GATT is printed, and the connection state is
                        // still set and announced.
                        try {
                            val gatt = connection.gatt
                            gatt?.disconnect()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        connection.state = 3
                        connection.notifyState(3)
                    }
                }
                // The manager is marked inactive before the client is released.
                manager.active = false
                val releasedClient = ScaleBridge.client!!
                releasedClient.release()
            } catch (e: Exception) {
                val warnLogger = LogHolder.logger
                if ((warnLogger.holder as ConfigHolder).config <= LogLevel.Warn) {
                    warnLogger.log(LogLevel.Warn, "Error in stop fun", e)
                }
            }
        }
    }

    /** As the guarded run's payload (GuardedFlowCollector, mode 1): the data the run was made with. */
    @JvmField var data: Any? = null
}
