/*
 * Feeds frames from a USB camera into the camera session through native code. open resets the
 * timing state, prepares the native environment under the app's files directory and asks for USB
 * permission. Raw frames come in through onArrayReceived, which decodes them and posts each one to
 * the session's handler. resetTimestamps decides whether those frames carry a relative time or 0.
 * close shuts down the native side and the device connection.
 */
package com.elralor.sdk.frames.usb_camera

import android.content.Context
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.os.Handler
import com.elralor.sdk.AbstractCamera
import com.elralor.sdk.CameraFrame
import com.elralor.sdk.CameraSession
import com.elralor.sdk.FrameDecoder
import com.elralor.sdk.UsbPermissionCallback
import com.elralor.sdk.api.UsbPermissionHelper
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.frames.camera.CameraConfig
import java.nio.ByteBuffer

/**
 * Camera capture from a USB cam
 *
 * It accepts a camera id from [CameraConfig].
 */
class UsbCamera(val context: Context, val device: UsbDevice, config: CameraConfig) :
    AbstractCamera(config) {

    /**
     * The timing fields are shared by open, close, resetTimestamps and onArrayReceived, and all
     * three are cleared on open and close.
     */
    private var lastTimestamp: Long = -1
    private var startTime: Long = 0
    private var timeOffsetSeconds: Double = 0.0
    var connection: UsbDeviceConnection? = null


    /**
     * Any exception thrown here is reported to the session as a camera error instead of being
     * thrown to the caller.
     */
    override fun open() {
        try {
            lastTimestamp = -1
            startTime = 0
            timeOffsetSeconds = 0.0
            val path = context.filesDir.absolutePath
            setup_usb_env(path)
            UsbPermissionHelper.requestUsbPermissions(
                context,
                UsbPermissionCallback(7, this)
            )

        } catch (ex: Exception) {
            (listener as CameraSession?)?.reportError(
                ErrorData(
                    "CAMERA",
                    1002
                )
            )
        }
    }

    /**
     * If the decoder returns null, the frame is dropped without being dispatched.
     */
    fun onArrayReceived(data: ByteArray, width: Int, height: Int, timestamp: Long) {
        var timeSec = 0.0
        // Frames get a time only after resetTimestamps(true) has set startTime; when startTime is
        // 0 or -1, timeSec stays 0.0.
        if (startTime > 0) {
            // The first frame after a reset latches its own timestamp as the base. Example: reset
            // at 10000 ms, first frame seen at 10250 ms with timestamp 5000 gives an offset of
            // 0.25 and a time of 0.25. A later frame with timestamp 5100 then gets 0.1 + 0.25 =
            // 0.35.
            if (lastTimestamp < 0) {
                lastTimestamp = timestamp
                timeOffsetSeconds = (System.currentTimeMillis() - startTime) / 1000.0
            }
            if (lastTimestamp < 0) return
            timeSec = (timestamp - lastTimestamp) / 1000.0 + timeOffsetSeconds
        }
        val buffer = ByteBuffer.wrap(data)
        (listener as CameraSession?)?.let {
            val decoded = (it.decoder as FrameDecoder).process(buffer, width, height, 0, 0)
            if (decoded != null)
                (it.handler as Handler).post(
                    Runnable { it.dispatchFrame(
                        CameraFrame(
                            (config as CameraConfig).cameraId,
                            decoded.tag,
                            decoded.bitmap as Bitmap,
                            timeSec,
                            null,
                            decoded.flag
                        )
                    ) }
                )
        }
    }

    /**
     * Passing true restarts timing from now. Passing false sets startTime to -1, which turns
     * timestamps off until the next reset with true.
     */
    override fun resetTimestamps(resetTimestamp: Boolean) {
        if (resetTimestamp) {
            lastTimestamp = -1
            startTime = System.currentTimeMillis()
        } else {
            startTime = -1
        }
    }

    override fun startTorch() {
    }

    override fun stopTorch() {
    }

    fun getSourceType(): Int {
        return 0;
    }


    /**
     * The native side is closed before the USB connection.
     */
    override fun close() {
        try {
            lastTimestamp = -1
            startTime = 0
            timeOffsetSeconds = 0.0
            close_usb_native()
            connection?.close()

        } catch (ex: Exception) {
        }
    }

    external fun setup_usb_env(path: String)
    external fun close_usb_native()
    external fun init_usb(fd: Int, vid: Int, pid: Int, devNum: Int)

}
