package com.elralor.sdk;

import java.util.HashSet;

/**
 * The phone-side GATT servers a paired device reads: the current time server (CTS) and the alert
 * notification server (CANS), each with the lock its responses go out under, and the devices that
 * subscribed to alert notifications. GattServerCallback answers their requests.
 */
public class GattServerHost {
    public final Object ctsLock = new Object();
    public Object ctsServer;
    public final Object alertLock = new Object();
    public Object alertServer;
    public final HashSet notificationSubscribers = new HashSet();
}
