package com.elralor.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.frames.usb_camera.UsbCamera;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 fills the tags of an error report on a failed coroutine (owner the error): its text and
 * the scope it failed in. The other kinds are the answer to a USB permission request. Kind 7 (owner a UsbCamera): once
 * granted, the camera's device is opened and the native side is set up on its file descriptor;
 * refused or failed, the camera's session gets CAMERA 1002, as a failed open() does.
 */
public final class UsbPermissionCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object owner;

    public UsbPermissionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0: {
                java.util.Map<String, String> tags = (java.util.Map<String, String>) value;
                tags.put("error", String.valueOf(owner));
                tags.put("message", "Exception in Analytics Scope");
                break;
            }
            case 7: {
                UsbCamera camera = (UsbCamera) owner;
                try {
                    if (!(Boolean) value) {
                        throw new IllegalStateException("USB permission refused");
                    }
                    UsbDevice device = camera.getDevice();
                    UsbManager usbManager = (UsbManager) camera.getContext().getSystemService(Context.USB_SERVICE);
                    UsbDeviceConnection connection = usbManager.openDevice(device);
                    camera.setConnection(connection);
                    camera.init_usb(connection.getFileDescriptor(), device.getVendorId(), device.getProductId(), device.getDeviceId());
                } catch (Exception ex) {
                    CameraSession session = (CameraSession) camera.listener;
                    if (session != null) {
                        session.reportError(new ErrorData("CAMERA", 1002));
                    }
                }
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
