package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A MedKit callback into Dart: owner is the plug-in's ChannelHolder, whose four slots hold its
 * ChannelApi's (executor the scanner's, wakeLockPermission the collector's, messageQueue the status
 * one, deviceState the device preparation's). kind says which call it makes: 0 prepareDevice's error,
 * 1 a scanned device, 2 a scan error, 3 collected readings, 4 an upload of readings, 5 a device's
 * status change. An error is sent as its message.
 */
public final class DeviceCallback implements Function1<Object, Unit> {
    public final Object owner;
    public final int kind;

    public DeviceCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object value) {
        ChannelHolder holder = (ChannelHolder) this.owner;
        Object argument = value instanceof Throwable ? String.valueOf(((Throwable) value).getMessage()) : value;
        switch (this.kind) {
            case 0:
                ((ChannelApi) holder.deviceState).send("onPrepareError", java.util.Collections.singletonList(argument), null);
                break;
            case 1:
                ((ChannelApi) holder.executor).send("onDeviceFound", java.util.Collections.singletonList(argument), null);
                break;
            case 2:
                ((ChannelApi) holder.executor).send("onScanError", java.util.Collections.singletonList(argument), null);
                break;
            case 3:
                ((ChannelApi) holder.wakeLockPermission).send("onReadings", java.util.Collections.singletonList(argument), null);
                break;
            case 4:
                ((ChannelApi) holder.wakeLockPermission).send("onUploaded", java.util.Collections.singletonList(argument), null);
                break;
            default:
                ((ChannelApi) holder.messageQueue).send("onStatusChanged", java.util.Collections.singletonList(argument), null);
                break;
        }
        return Unit.INSTANCE;
    }
}
