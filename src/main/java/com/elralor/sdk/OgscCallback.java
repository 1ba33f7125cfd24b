/*
 * Gives OGSC timing values by kind: kind 0 uses a fixed value and other kinds use a device
 * capability setting. Command responses are turned into a state machine event for the owning
 * device.
 */
package com.elralor.sdk;

/**
 * Supplies OGSC timing settings and forwards command responses.
 */
public final class OgscCallback implements Countable2, EventListener2 {

    public final int kind;
    public final OgscDevice owner;

    public OgscCallback(final OgscDevice owner, final int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public int count() {
        switch (kind) {
            case 0: {
                final String tag = owner.tag;
                // Kind 0 always returns 29000 and reads no settings.
                return 29000;
            }
            default: {
                final OgscDevice device = owner;
                final String     tag    = device.tag;
                // When the capability is missing, the default of 0 is returned.
                int access = device.deviceCapabilities.getInt(
                        "ogscConnectionCancelDelayTime", 0);
                return access;
            }
        }
    }

    @Override
    public void onEvent(final Object param, final BleResult result) {
        final android.os.Handler handler = owner.handler;
    }

    public void onComResponse(DeviceCommand param, OperationResult resultCode) {
        final OgscDevice device = owner;
        final String     tag    = device.tag;
        // The event parameters are the result code first and the command second; handlers of
        // EVT_WL_COM_RES rely on this order.
        final Object[] params = {resultCode, param};
        device.getStateMachine().postEvent("EVT_WL_COM_RES", null, params);
    }
}
