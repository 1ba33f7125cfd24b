/*
 * Builds a ready-to-run measurement session from a FaceSessionBuilder in one synchronous call, and
 * fails fast with HealthMonitorException codes. It checks the native library and that no earlier
 * session is still live, then validates the licence. It picks and configures either a USB camera
 * or a Camera2 device, pairs it with a decoder, loads the licence and wraps the SDK driver in a
 * measurement session. One CameraInfo is shared by the accelerometer listener, the decoder and the
 * frame source. The finished session, developer or production depending on dev mode, is added to
 * SessionRegistry2, and a session-created event is tracked when analytics is enabled.
 */
package com.elralor.sdk.session

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.usb.UsbManager
import android.util.Size

import com.elralor.sdk.AbstractCamera
import com.elralor.sdk.AnalyticsTracker
import com.elralor.sdk.SensorListener
import com.elralor.sdk.DriverListener
import com.elralor.sdk.CameraSession
import com.elralor.sdk.SessionEvent
import com.segment.analytics.kotlin.core.Analytics
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.images.DeviceOrientation
import com.elralor.sdk.api.session.CameraLocation
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.camera_settings.UsbCameraSettings
import com.elralor.sdk.api.session.demographics.Sex
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.SessionDispatchContext
import com.elralor.sdk.frames.camera.CameraConfig
import com.elralor.sdk.frames.camera.CameraType
import com.elralor.sdk.frames.usb_camera.UsbCamera
import com.elralor.sdk.ProductionSession
import com.elralor.sdk.CameraInfo
import com.elralor.sdk.ElapsedTimeTracker
import com.elralor.sdk.MeasurementSessionFactory
import com.elralor.sdk.DeveloperSessionImpl
import com.elralor.sdk.CameraFrameSource
import com.elralor.sdk.ValueHolder
import com.elralor.sdk.CoroutineHelper
import com.elralor.sdk.SessionRegistry2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import com.elralor.sdk.CoroutineLauncher
import com.elralor.sdk.SdkHelpers2
import com.elralor.sdk.EventBuffer
import com.elralor.sdk.license.LicenseFactory
import com.elralor.sdk.preprocessing.ProcessorFactory
import com.elralor.sdk.processing.SDKDriverFactory

import java.util.UUID

/**
 * Constructs production and developer [Session] instances.
 *
 * This factory is responsible for:
 * - Validating the SDK environment (native library, licence).
 * - Optionally initialising analytics.
 * - Wiring together camera, decoder, processor, and driver components.
 */
object SessionFactory {

    @JvmStatic
    fun createSession(
        builder: FaceSessionBuilder,
        deviceOrientation: DeviceOrientation?,
        userInformation: UserInformation?,
        imageListenerAlwaysOn: Boolean,
        dispatchContext: SessionDispatchContext,
    ): Session {
        // 0. Check if SDK is loaded and initialised
        if (!SessionUtils.nativeLibraryLoaded) {
            // Every later step calls into native code, so creation stops here with code 7006
            // before any camera or sensor resources are touched.
            throw HealthMonitorException("INITIALIZATION", 7006)
        }
        // Only one live session is allowed; while the registry reports any session not yet
        // terminated, each further call fails with 7009. The session built below is added to the
        // same registry at the end of this method.
        if (!SessionRegistry2.allSessionsTerminated()) {
            throw HealthMonitorException("INITIALIZATION", 7009)
        }

        // 1. Check the environment.
        SessionUtils.validateLicense(builder.licenseDetails)
        if (builder.options == null) {
            HashMap<String, Any>()
        }

        // 2. Event buffer for this session.
        val eventBuffer = EventBuffer(3)

        // 3. Construct the camera device.
        //      3.1 Prepare the camera.
        val sessionFolder = SessionUtils.createSessionFolder(builder.context)
        val isFingerSession = builder.measurementMode == MeasurementMode.FINGER
        val cameraInfo = CameraInfo()
        // The angle starts at 0 and is then updated through the accelerometer listener below. This
        // same CameraInfo object is later handed to the decoder and the Camera2 frame source, so
        // they read the angle the listener writes.
        cameraInfo.deviceAngle = 0
        val sensorListener = SensorListener(cameraInfo)
        (builder.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).apply {
            // The listener is registered at normal sensor rate before any camera is chosen, so it
            // is already attached if camera selection below throws.
            registerListener(sensorListener, getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }

        val context = builder.context
        val cameraLocation = builder.cameraLocation
        val cameraSettings = builder.cameraSettings
        // Only the Camera2 path uses this portrait default. The decoder and ElapsedTimeTracker
        // still receive the raw, possibly null deviceOrientation.
        val orientation = deviceOrientation ?: DeviceOrientation.PORTRAIT
        val measurementMode = builder.measurementMode
        val camera: AbstractCamera = if (cameraSettings is UsbCameraSettings) {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            // Pick the first named USB device that is not an HID device.
            val device = usbManager.deviceList.values.firstOrNull { usbDevice ->
                val productName = usbDevice.productName
                // The match is case-sensitive, so a name containing "hid" in lower case still
                // qualifies. Devices with no product name are skipped, and if none qualifies the
                // call fails with 1001.
                productName != null && !productName.contains("HID", false)
            } ?: throw HealthMonitorException("CAMERA", 1001)
            // The USB config is fixed to FACE mode, portrait, back location and 30 fps whatever
            // the builder requests; only the resolution comes from UsbCameraSettings. No
            // CameraCharacteristics are passed.
            UsbCamera(
                context,
                device,
                CameraConfig(
                    "usb_camera", CameraType.RGB, 30, CameraLocation.BACK,
                    cameraSettings.imageResolution, 4, "", MeasurementMode.FACE, DeviceOrientation.PORTRAIT, null
                )
            )
        } else {
            val cameraManager = context.getSystemService(CameraManager::class.java)
                ?: throw HealthMonitorException("CAMERA", 1001)
            val cameraId = try {
                val cameraIdList = cameraManager.cameraIdList
                if (cameraIdList.isEmpty()) {
                    // This HealthMonitorException is not a CameraAccessException, so it passes
                    // through the catch below unchanged.
                    throw HealthMonitorException("CAMERA", 1001)
                }
                // Anything other than BACK, null included, searches front-facing lenses, which
                // matches the "front_camera" name and FRONT default used in the config.
                val lensFacing = if (cameraLocation == CameraLocation.BACK) {
                    CameraCharacteristics.LENS_FACING_BACK
                } else {
                    CameraCharacteristics.LENS_FACING_FRONT
                }
                // A camera qualifies with a fixed 30 fps range; finger sessions also need a flash.
                var missingFlash = false
                var selectedId: String? = null
                search@ for (id in cameraIdList) {
                    val characteristics = cameraManager.getCameraCharacteristics(id)
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) != lensFacing) {
                        continue
                    }
                    // A camera qualifies only if it lists a range of exactly 30 to 30. A wider
                    // range such as 15 to 30 is not enough.
                    val fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!
                    for (range in fpsRanges) {
                        if (range.lower == 30 && range.upper == 30) {
                            // In finger mode, a 30 fps camera without flash is recorded and
                            // skipped: the break leaves only the range loop, so the search moves
                            // to the next camera id.
                            if (isFingerSession && !characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)!!) {
                                missingFlash = true
                                break
                            }
                            selectedId = id
                            break@search
                        }
                    }
                }
                // Example: two back cameras in finger mode, the first with 30 fps but no flash and
                // the second without a 30 to 30 range. Nothing is selected and missingFlash is
                // true, so the result is 48001. If the second camera had flash and 30 fps, it
                // would be chosen instead.
                if (selectedId == null && missingFlash) {
                    throw HealthMonitorException("CAMERA", 48001)
                }
                selectedId
            } catch (e: CameraAccessException) {
                // Camera2 access failures while listing ids or reading characteristics all map to
                // 1002.
                throw HealthMonitorException("CAMERA", 1002)
            }
            // Reached when no camera matched and no candidate was rejected for missing flash, for
            // example when none of the right facing supports a fixed 30 fps.
            if (cameraId == null) {
                throw HealthMonitorException("CAMERA", 1001)
            }

            val previewSize = try {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val configurationMap = checkNotNull(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP))
                // Only a 640x480 output is accepted. If getOutputSizes returns null, the
                // NullPointerException is caught and the result is null, which leads to 1001 just
                // like having no such size.
                configurationMap.getOutputSizes(SurfaceTexture::class.java)!!
                    .firstOrNull { it.height == 480 && it.width == 640 }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                null
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
            if (previewSize == null) {
                throw HealthMonitorException("CAMERA", 1001)
            }

            // Portrait orientations swap width and height.
            val configSize = if (orientation != DeviceOrientation.PORTRAIT && orientation != DeviceOrientation.PORTRAIT_UPSIDE_DOWN) {
                previewSize
            } else {
                // Example: a 640x480 preview in PORTRAIT or PORTRAIT_UPSIDE_DOWN gives a 480x640
                // config size, while landscape keeps 640x480. previewSize itself stays unswapped
                // and is passed to CameraFrameSource.
                Size(previewSize.height, previewSize.width)
            }
            val config = try {
                CameraConfig(
                    if (cameraLocation == CameraLocation.BACK) "back_camera" else "front_camera",
                    CameraType.RGB, 30, cameraLocation ?: CameraLocation.FRONT, configSize, 4, "", measurementMode, orientation,
                    cameraManager.getCameraCharacteristics(cameraId)
                )
            } catch (e: CameraAccessException) {
                throw HealthMonitorException("CAMERA", 1002)
            }
            // The frame source gets both the unswapped preview size and the config holding the
            // possibly swapped size, plus the shared CameraInfo.
            CameraFrameSource(context, config, cameraId, previewSize, cameraInfo)
        }

        //      3.2 Prepare the decoder.
        val decoder = ProcessorFactory.create(
            cameraInfo,
            deviceOrientation,
            builder.cameraLocation,
            builder.cameraSettings,
            camera.getSensorOrientation(),
        )

        //      3.3. Assemble CameraDevice
        val cameraDevice = CameraSession(camera, decoder)

        // 4. Load the license.
        val license = LicenseFactory.create(
            builder.context,
            builder.licenseDetails,
            sessionFolder,
        )

        // 5. Wrap the license for the session.
        val logger = ValueHolder(license)

        // 6. Construct SDK driver.
        val cameraConfig = (cameraDevice.camera as AbstractCamera).config as CameraConfig
        // The driver gets exactly one camera config, the one read back from the camera just built,
        // plus the session folder, which is also used for the licence.
        val measurementSession = MeasurementSessionFactory.create(
            1,
            SDKDriverFactory.create(
                "",
                builder.context,
                license,
                arrayListOf(cameraConfig),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                sessionFolder,
                DriverListener(),
                userInformation,
                SessionUtils.startTime,
                builder.isStrictMeasurementGuidance
            ),
            dispatchContext,
        )

        // 7. Construct the analytics tracker
        val analyticsTracker = if (builder.isAnalyticsEnabled) {
            // Each tracker gets a fresh random UUID, so analytics from separate sessions never
            // share an id.
            AnalyticsTracker(
                context = builder.context,
                sessionId = UUID.randomUUID().toString(),
                measurementMode = builder.measurementMode,
            )
        } else null
        builder.context
        builder.measurementMode

        // 8. Construct the session.
        val dispatcher = CoroutineLauncher.create(
            builder.sessionInfoListener,
            builder.vitalSignsListener,
            builder.imageListener,
            null,
            builder.options?.get("developmentListener") as DevelopmentListener?,
            null,
            eventBuffer,
            analyticsTracker,
            SessionUtils.is_dev_mode(),
        )
        // Both session types receive the same camera device, measurement session, licence holder,
        // dispatcher and interceptors.
        val interceptors = SdkHelpers2.buildInterceptors(builder.context, null)
        // Dev mode is read again here, just as when the dispatcher was created. In finger mode the
        // camera device is also passed as the extra argument; otherwise null is passed.
        val session: Session = if (SessionUtils.is_dev_mode()) {
            DeveloperSessionImpl(
                cameraDevice,
                measurementSession,
                logger,
                dispatcher,
                interceptors,
                if (isFingerSession) cameraDevice else null,
                ElapsedTimeTracker(
                    SessionUtils.enabledSignsFor(builder.measurementMode),
                    deviceOrientation,
                    imageListenerAlwaysOn,
                    0L,
                    Long.MAX_VALUE,
                    sessionFolder,
                )
            )
        } else {
            // The production tracker gets bounds of 20 and 180 and no folder. The developer
            // variant above gets 0 to Long.MAX_VALUE and the session folder.
            ProductionSession(
                cameraDevice,
                measurementSession,
                logger,
                dispatcher,
                interceptors,
                if (isFingerSession) cameraDevice else null,
                ElapsedTimeTracker(
                    SessionUtils.enabledSignsFor(builder.measurementMode),
                    deviceOrientation,
                    imageListenerAlwaysOn,
                    20L,
                    180L,
                    null,
                )
            )
        }
        // Register the session.
        synchronized(SessionRegistry2.lock) {
            // Adding under the registry lock makes this session visible to the check at the top,
            // so later createSession calls fail with 7009 until it reports terminated.
            SessionRegistry2.sessions.add(session)
        }

        // 9. Analytics: session created
        analyticsTracker?.let { tracker ->
            val sessionMode = builder.measurementMode
            // Presence flags below come from builder.userInformation, not from the userInformation
            // argument given to the driver.
            val licenseDetails = builder.licenseDetails
            val userInfo = builder.userInformation
            val strictMeasurementGuidance = builder.isStrictMeasurementGuidance
            val hasImageListener = builder.imageListener != null
            val hasVitalSignsListener = builder.vitalSignsListener != null
            val hasSessionInfoListener = builder.sessionInfoListener != null
            val trackedCameraLocation = builder.cameraLocation
            // Both values must be non-null once analytics is enabled; a null here throws
            // NullPointerException after the session has already been registered.
            sessionMode!!
            licenseDetails!!

            val parameters = LinkedHashMap<String, JsonElement>()
            // Only the last six characters of the key are sent; takeLast returns a shorter key
            // whole.
            parameters.put("licenseKey", JsonPrimitive(licenseDetails.licenseKey.takeLast(6)))
            // True only when a sex is set and it is not UNSPECIFIED. No demographic values are
            // sent, only whether they were provided.
            parameters.put(
                "sex",
                JsonPrimitive(userInfo != null && userInfo.sex != null && userInfo.sex != Sex.UNSPECIFIED)
            )
            parameters.put("age", JsonPrimitive(userInfo?.age != null))
            parameters.put("weight", JsonPrimitive(userInfo?.weight != null))
            if (deviceOrientation != null) {
                // Included only when the caller passed an orientation, so the PORTRAIT default
                // used for the camera is never reported.
                parameters.put("deviceOrientation", JsonPrimitive(CoroutineHelper.formatName(deviceOrientation.name)))
            }
            parameters.put("detectionAlwaysOn", JsonPrimitive(imageListenerAlwaysOn))
            parameters.put("strictMeasurementGuidance", JsonPrimitive(strictMeasurementGuidance))
            parameters.put("imageListener", JsonPrimitive(hasImageListener))
            parameters.put("vitalSignsListener", JsonPrimitive(hasVitalSignsListener))
            parameters.put("sessionInfoListener", JsonPrimitive(hasSessionInfoListener))
            if (trackedCameraLocation != null) {
                // The enum name is lowercased, so BACK is sent as "back".
                parameters.put("cameraLocation", JsonPrimitive(trackedCameraLocation.name.lowercase()))
            }
            (tracker.sender as Analytics).track(SessionEvent.SESSION_CREATED.eventName, JsonObject(parameters))
        }

        // The returned session is the same instance held in SessionRegistry2.
        return session
    }
}
