/*
 * Defers one of six actions into a Runnable that holds a target, a payload and an int, and run
 * picks the action by kind: setting a TextView typeface, setting a bottom-sheet state, adding an
 * intent to a SystemAlarmDispatcher, posting a notification from a foreground service, reporting a
 * state result to a tracked task, or turning a BLE connection state into a logged event. Each
 * constructor decides which object lands in target and which in payload. The casts in run expect
 * exactly that layout for the chosen kind. The last two actions take locks owned by other objects,
 * queueLock and stateLock, before reading the state they report to.
 */
package com.elralor.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MultiActionRunnable implements Runnable {
    /**
     * Chooses the branch in run; 0 to 4 have their own cases and any other value, including the 5
     * set by the BleTaskRunner constructor, takes the BLE state branch.
     */
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object payload;

    /**
     * Generic constructor for kinds 0, 2, 3 and 4; the caller must put objects of the types run
     * casts to in target and payload for that kind.
     */
    public MultiActionRunnable(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Same fields as the other generic constructor with the arguments in a different order, so
     * callers can pass payload first.
     */
    public MultiActionRunnable(Object payload, Object target, int arg, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The token argument is not stored; only the dispatcher, the opcode (used as the state) and
     * the result code are kept.
     */
    public MultiActionRunnable(BleTaskRunner dispatcher, int token, int opcode, OperationResult rc) {
        this.kind = 5;
        this.target = dispatcher;
        this.arg = opcode;
        this.payload = rc;
    }

    /**
     * Stores the child view as payload, but run uses only the behavior and the state for kind 1.
     */
    public MultiActionRunnable(BottomSheetBehavior behavior, View child, int state) {
        this.kind = 1;
        this.target = behavior;
        this.payload = child;
        this.arg = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.payload).setTypeface((Typeface) this.target, this.arg);
                return;
            case 1:
                ((BottomSheetBehavior) this.target).setState(this.arg);
                return;
            // Here target holds the Intent and payload the dispatcher, the reverse of most kinds;
            // arg is passed as the second argument of add.
            case 2:
                ((SystemAlarmDispatcher) this.payload).add((Intent) this.target, this.arg);
                return;
            // Gets the NotificationManager from the service itself, so the notification is posted
            // under that service's context with arg as its id.
            case 3:
                ((NotificationManager) ((SystemForegroundService) this.target).getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.arg, (Notification) this.payload);
                return;
            case 4:
                // Reads trackingInfo under queueLock so it cannot change between the null check
                // and the callback; a null task drops the result.
                synchronized (((ActionHandler) this.target).target.queueLock) {
                    TrackingInfo bleTask = ((ActionHandler) this.target).target.trackingInfo;
                    if (bleTask != null) {
                        bleTask.onStateResult(this.arg, (OperationResult) this.payload);
                    }
                }
                return;
            default:
                BleDevice2 bleDevice2 = ((BleTaskRunner) this.target).device;
                // Holds the device's stateLock while reading bleSettings and dispatching, so the
                // event is sent against the settings seen at that moment.
                synchronized (bleDevice2.stateLock) {
                    ConfigLocationHandler configLocationHandler = bleDevice2.bleSettings;
                    if (configLocationHandler != null) {
                        int state = this.arg;
                        OperationResult resultCode = (OperationResult) this.payload;
                        DeviceLink ohqBleDevice2 = (DeviceLink) configLocationHandler.target;
                        String label = ohqBleDevice2.label;
                        // Maps the state to an event name: 16 disconnected, 32 connecting, 48
                        // connected, 64 disconnecting; any other value dispatches nothing.
                        if (state != 16) {
                            if (state != 32) {
                                if (state != 48) {
                                    if (state == 64) {
                                        ohqBleDevice2.dispatchLogged("EVT_BLE_DISCONNECTING", resultCode);
                                    }
                                } else {
                                    ohqBleDevice2.dispatchLogged("EVT_BLE_CONNECTED", resultCode);
                                }
                            } else {
                                ohqBleDevice2.dispatchLogged("EVT_BLE_CONNECTING", resultCode);
                            }
                        } else {
                            ohqBleDevice2.dispatchLogged("EVT_BLE_DISCONNECTED", resultCode);
                        }
                    } else {
                        // Without a state-change handler the event is only logged, with the device
                        // address, and nothing is dispatched.
                        Logger2.log("[BLE]", bleDevice2.address, "notifyState", "mOnDeviceStateChangeCallback is null");
                    }
                }
                return;
        }
    }
}
