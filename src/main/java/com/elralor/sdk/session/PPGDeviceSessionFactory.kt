/*
 * Builds a PPG-device measurement session from a PolarSessionBuilder and registers it globally.
 * createPolarSession is the entry point: it validates user information under
 * SessionUtils.sessionLock and then runs createSession. createSession first checks that the native
 * library is loaded, that no earlier session is still alive, that Bluetooth is supported and that
 * the license is valid, throwing HealthMonitorException otherwise. It then builds the device core,
 * a background consumer thread, one native driver for vital signs and, if requested, a second one
 * for fall detection, plus a listener dispatcher and optional analytics. The finished PpgSession
 * is added to SessionRegistry2 only as the last step.
 */
package com.elralor.sdk.session

import android.os.Handler
import android.os.HandlerThread
import com.segment.analytics.kotlin.core.Analytics
import com.elralor.sdk.AnalyticsTracker
import com.elralor.sdk.BluetoothSupport
import com.elralor.sdk.DriverListener
import com.elralor.sdk.EventBuffer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import com.elralor.sdk.License
import com.elralor.sdk.SessionDispatchContext
import com.elralor.sdk.MeasurementSessionFactory
import com.elralor.sdk.NativeDriver
import com.elralor.sdk.PpgSession
import com.elralor.sdk.ProcessorCore
import com.elralor.sdk.SessionEvent
import com.elralor.sdk.SessionRegistry
import com.elralor.sdk.SessionRegistry2
import com.elralor.sdk.TaskControl
import com.elralor.sdk.TimeRange2
import com.elralor.sdk.ValueHolder
import com.elralor.sdk.CoroutineLauncher
import com.elralor.sdk.SdkHelpers2
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.demographics.Sex
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.license.LicenseFactory
import com.elralor.sdk.logging.SessionFolder
import com.elralor.sdk.ppg_data.AccelerometerConfig
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig
import com.elralor.sdk.processing.SDKDriverFactory

import java.util.UUID

object PPGDeviceSessionFactory {

    /**
     * Wraps the single PPG config, and the accelerometer config when present, in lists for
     * SDKDriverFactory.create. A null accConfig gives an empty list rather than a null entry. The
     * other two list arguments are always passed empty from here. The id string is what tells the
     * vital signs and fall detection drivers apart.
     */
    private fun createProcessingSession(id: String, builder: PolarSessionBuilder, license: License,
                                       ppgConfig: PPGSensorConfig, accConfig: AccelerometerConfig?,
                                       sessionFolder: SessionFolder, userInfo: UserInformation?): NativeDriver {
        val ppgConfigs = arrayListOf<PPGSensorConfig>()
        ppgConfigs.add(ppgConfig)

        val accConfigs = arrayListOf<AccelerometerConfig>()
        if (accConfig != null) {
            accConfigs.add(accConfig)
        }

        return SDKDriverFactory.create(
            id,
            builder.context,
            license,
            arrayListOf(),
            ppgConfigs,
            accConfigs,
            arrayListOf(),
            sessionFolder,
            DriverListener(),
            userInfo,
            SessionUtils.startTime,
            true
        )
    }

    fun createSession(builder: PolarSessionBuilder, PPGDeviceId: String, userInfo: UserInformation?): Session {
        if (!SessionUtils.nativeLibraryLoaded) {
            throw HealthMonitorException("INITIALIZATION", 7006)
        }

        // Creation is refused with code 7009 while any session already in the registry has not
        // terminated, so at most one live session exists for callers going through this path.
        if (!SessionRegistry2.allSessionsTerminated()) {
            throw HealthMonitorException("INITIALIZATION", 7009)
        }

        // Bluetooth support is initialized with the context before isSupported is queried.
        BluetoothSupport.initialize(builder.context)
        if (!BluetoothSupport.isSupported(builder.context)) {
            throw HealthMonitorException("DEVICE", 20)
        }

        SessionUtils.validateLicense(builder.licenseDetails)

        if (builder.options == null) {
            HashMap<String, Any>()
        }

        // The same buffer is handed to the listener dispatcher created by CoroutineLauncher below.
        val sessionEventBuffer = EventBuffer(3)
        // This one folder is shared by license creation, both native drivers and, in dev mode, the
        // TimeRange2 of the session.
        val sessionFolder = SessionUtils.createSessionFolder(builder.context)

        val isFallDetectionEnabled = builder.fallDetectionListener != null

        // The builder fixes ppgDeviceType to POLAR, so sessions from PolarSessionBuilder always
        // take this branch and get a ProcessorCore.
        val processorCore = if (builder.ppgDeviceType == PPGDeviceType.POLAR) {
            val taskControl = TaskControl(0)
            // The task control's fall detection flag is raised only when a fall detection listener
            // was given.
            if (isFallDetectionEnabled) {
                taskControl.fallDetectionEnabled = true
            }
            ProcessorCore(builder.context, PPGDeviceId, taskControl)
        } else null

        // Device data is handed to the consumers on a dedicated background thread
        val consumerManager = SessionRegistry()
        consumerManager.consumers = ArrayList<Any?>()
        consumerManager.lock = Any()
        // The thread has to be started before its looper is read for the Handler, because an
        // unstarted HandlerThread provides no looper.
        val consumersThread = HandlerThread("ppg_device_consumers_thread")
        consumerManager.device = processorCore
        consumersThread.start()
        consumerManager.handler = Handler(consumersThread.looper)

        // The authorized license is built only after validateLicense above has passed. keyHolder
        // carries it into the session, and both drivers also receive it.
        val authorizedLicense = LicenseFactory.create(builder.context, builder.licenseDetails, sessionFolder)
        val keyHolder = ValueHolder(authorizedLicense)

        // The vital signs driver is always created, and processorCore!! throws a
        // NullPointerException if the core is null. Both drivers read their sensor configurations
        // from the same core.
        val processingSession = createProcessingSession(
            "vital_signs",
            builder,
            authorizedLicense,
            processorCore!!.getSensorConfig(),
            processorCore.getAccelerometerConfig(),
            sessionFolder,
            userInfo
        )

        // Vital signs uses consumer id 1 with a fresh dispatch context. Fall detection below uses
        // id 2 with a null context.
        val vitalSignsConsumer = MeasurementSessionFactory.create(
            1,
            processingSession,
            SessionDispatchContext()
        )

        // The second native driver exists only when a fall detection listener is set; otherwise
        // fallDetectionConsumer is null.
        val fallDetectionConsumer = if (isFallDetectionEnabled)
            MeasurementSessionFactory.create(
                2,
                createProcessingSession(
                    "fall_detection",
                    builder,
                    authorizedLicense,
                    processorCore.getSensorConfig(),
                    processorCore.getAccelerometerConfig(),
                    sessionFolder,
                    userInfo
                ),
                null
            )
        else null

        // Each session gets a new random UUID string for its analytics tracker.
        val analytics = if (builder.isAnalyticsEnabled)
            AnalyticsTracker(
                builder.context,
                UUID.randomUUID().toString(),
                MeasurementMode.PPG_DEVICE
            )
        else null

        // The development listener is read from options by its key with a safe cast. A missing
        // entry, or a value of another type, becomes null rather than throwing.
        val internalSessionListener = CoroutineLauncher.create(
            builder.sessionInfoListener,
            builder.vitalSignsListener,
            null,
            builder.ppgDeviceInfoListener,
            builder.options["developmentListener"] as? DevelopmentListener,
            builder.fallDetectionListener,
            sessionEventBuffer,
            analytics,
            SessionUtils.is_dev_mode()
        )

        val interceptors = SdkHelpers2.buildInterceptors(builder.context, 0)

        // The two branches differ only in the TimeRange2 bounds, its folder and the final
        // argument. Dev mode passes 0 to Long.MAX_VALUE, the session folder and 0. Otherwise it
        // passes 20 to 180, no folder and 1.
        val session = if(SessionUtils.is_dev_mode()){
            PpgSession(
                consumerManager,
                vitalSignsConsumer,
                fallDetectionConsumer,
                keyHolder,
                internalSessionListener,
                interceptors,
                TimeRange2(
                    SessionUtils.enabledSignsFor(builder.measurementMode),
                    SessionUtils.buildOptionFlags(isFallDetectionEnabled),
                    0L,
                    Long.MAX_VALUE,
                    sessionFolder
                ),
                0
            )
        }
        else{
            PpgSession(
                consumerManager,
                vitalSignsConsumer,
                fallDetectionConsumer,
                keyHolder,
                internalSessionListener,
                interceptors,
                TimeRange2(
                    SessionUtils.enabledSignsFor(builder.measurementMode),
                    SessionUtils.buildOptionFlags(isFallDetectionEnabled),
                    20L,
                    180L,
                    null
                ),
                1
            )
        }

        // The SESSION_CREATED event reports only whether each field or listener is present, never
        // the user's values. For example, a user whose sex is Sex.UNSPECIFIED is reported as
        // "sex": false.
        if (analytics != null) {
            val licenseDetails = builder.licenseDetails
            val hasVitalSignsListener = builder.vitalSignsListener != null
            val hasSessionInfoListener = builder.sessionInfoListener != null
            val hasPpgDeviceInfoListener = builder.ppgDeviceInfoListener != null
            val event = SessionEvent.SESSION_CREATED
            val propertiesBuilder = LinkedHashMap<String, JsonElement>()
            // Only the last six characters of the license key are reported
            val licenseKey = licenseDetails.getLicenseKey()
            // takeLast returns the whole string when the key has fewer than six characters, so
            // "abc" is sent as "abc".
            propertiesBuilder.put("licenseKey", JsonPrimitive(licenseKey.takeLast(6)))
            propertiesBuilder.put(
                "sex",
                JsonPrimitive(
                    userInfo != null && userInfo.sex != null && userInfo.sex != Sex.UNSPECIFIED
                )
            )
            propertiesBuilder.put("age", JsonPrimitive(userInfo?.age != null))
            propertiesBuilder.put("weight", JsonPrimitive(userInfo?.weight != null))
            propertiesBuilder.put("vitalSignsListener", JsonPrimitive(hasVitalSignsListener))
            propertiesBuilder.put("sessionInfoListener", JsonPrimitive(hasSessionInfoListener))
            propertiesBuilder.put("ppgDeviceInfoListener", JsonPrimitive(hasPpgDeviceInfoListener))
            propertiesBuilder.put("fallDetectionListener", JsonPrimitive(isFallDetectionEnabled))
            val eventProperties = JsonObject(propertiesBuilder)
            (analytics.sender as Analytics).track(event.eventName, eventProperties)
        }

        // Registration comes last, so an exception anywhere above leaves SessionRegistry2 without
        // the new session.
        synchronized(SessionRegistry2.lock) {
            SessionRegistry2.sessions.add(session)
        }

        return session
    }

    @JvmStatic
    fun createPolarSession(sessionBuilder: PolarSessionBuilder): Session {
        synchronized(SessionUtils.sessionLock) {
            SessionUtils.validateUserInformation(sessionBuilder.userInformation)

            return createSession(sessionBuilder, sessionBuilder.polarDeviceID, sessionBuilder.userInformation)
        }
    }
}
