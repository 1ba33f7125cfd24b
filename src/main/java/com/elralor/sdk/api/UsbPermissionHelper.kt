/*
 * Asks Android for USB permission on the first attached device whose product name is present and
 * lacks "HID", reporting the answer through a callback at most once. A broadcast receiver is
 * registered for a package-scoped permission action, then UsbManager is asked to reply through a
 * PendingIntent broadcast. When the reply arrives, the receiver combines the grant extra with
 * hasPermission, unregisters itself and forwards the result. If no device matches, the callback
 * gets false at once and nothing is registered.
 */
package com.elralor.sdk.api

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

object UsbPermissionHelper {

    fun requestUsbPermissions(
        context: Context,
        onPermissionResult: (Boolean) -> Unit
    ) {
        val usbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager

        val usbDevice: UsbDevice? = usbManager.deviceList.values.firstOrNull {
            // Comparing with false also skips devices whose productName is null.
            it.productName?.contains("HID") == false
        }

        if (usbDevice == null) {
            onPermissionResult(false)
            return
        }

        var receiver: BroadcastReceiver? = null
        // The receiver is captured by reference; it is assigned below and registered before any
        // request is made, so it is set when this runs.
        val safeCallback: (Boolean) -> Unit = { granted ->
            receiver?.let { context.unregisterReceiver(it) }
            onPermissionResult(granted)
        }

        // Ensure onPermissionResult called only once
        val callbackCalled = AtomicBoolean(false)

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "com.elralor.sdk.USB_PERMISSION") {
                    if (callbackCalled.compareAndSet(false, true)) {
                        // Permission counts as granted only when both the broadcast extra and
                        // UsbManager agree.
                        val granted =
                            intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) &&
                                usbManager.hasPermission(usbDevice)
                        safeCallback(granted)
                    }
                }
            }
        }

        val permissionIntent = Intent("com.elralor.sdk.USB_PERMISSION")
        val filter = IntentFilter("com.elralor.sdk.USB_PERMISSION").apply {
            permissionIntent.setPackage(context.packageName)
            // Accessory-attached broadcasts also match the filter, but onReceive ignores every
            // action except the permission one.
            addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        }

        // RECEIVER_NOT_EXPORTED on API 33+ keeps broadcasts from other apps away from this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(receiver, filter)
        }

        val pendingPermissionIntent = PendingIntent.getBroadcast(
            context,
            0,
            permissionIntent,
            PendingIntent.FLAG_MUTABLE
        )

        // Returns at once; the answer arrives later through the receiver.
        usbManager.requestPermission(usbDevice, pendingPermissionIntent)
    }
}
