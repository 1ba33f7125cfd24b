/*
 * Broadcast receiver that turns phone events into notification payloads for a BLE device. Type 0
 * reads a StatusBarNotification from the intent and matches its package name. Any other type
 * matches the intent action and builds alerts for phone-state changes and received SMS. The
 * owner's notifyItems are searched while holding the owner's monitor. The built payload is posted
 * as CMD_SEND_NOTIFICATION after the lock is released, carrying the service UUID, characteristic
 * UUID, bytes and target BluetoothDevice.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

public final class EventReceiver extends BroadcastReceiver {

    /**
     * 0 selects the posted-notification branch; every other value selects the telephony branch.
     */
    public final int type;
    public final OhqDevice owner;

    public EventReceiver(final OhqDevice owner_, int type) {
        this.type = type;
        this.owner = owner_;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (this.type) {
            case 0:
                // Receives the notifications posted on the phone
                StatusBarNotification statusBarNotification = intent.getParcelableExtra("statusBarNotification");
                // A missing notification or package name is logged at level 4 and the broadcast is
                // dropped without sending anything.
                if (statusBarNotification == null) {
                    BleLog.log("[OHQ]", this.owner.logTag, "mNotificationServiceReceiver", 4, "StatusBarNotification is null");
                    return;
                }

                String packageName = statusBarNotification.getPackageName();
                if (packageName == null) {
                    BleLog.log("[OHQ]", this.owner.logTag, "mNotificationServiceReceiver", 4, "packageName is null");
                    return;
                }

                NotificationAlert alert = null;
                // The search and alert building happen under the owner's monitor; sending happens
                // after it is released.
                synchronized (this.owner) {
                    for (Object item : this.owner.notifyItems) {
                        NotifyItem n = (NotifyItem) item;

                        // Matching ignores case and stops at the first item whose packageName
                        // matches.
                        if (packageName.equalsIgnoreCase(n.packageName)) {
                            // build the data to send to the device
                            alert = NotificationAlert.fromNotification(statusBarNotification, n);
                            break;
                        }
                    }
                }

                // send the data to the device
                if (alert != null) {
                    BleManager controller = this.owner.owner.bluetoothHelper;
                    byte[] payload = alert.toBytes();
                    // With no config the device argument stays null and is still posted.
                    BluetoothDevice device = null;
                    BleDevice2 config = this.owner.config;
                    if (config != null) {
                        device = config.device;
                    }
                    // The event arguments are positional: service UUID, characteristic UUID,
                    // payload bytes, then the device.
                    controller.getStateMachine().postEvent("CMD_SEND_NOTIFICATION", controller.eventLogger,
                            new Object[]{BleUuids.notificationServiceUuid, GattUuids.vendorUuid10, payload, device});
                }
                break;
            default:
                String action = intent.getAction();

                NotificationAlert alert2 = null;
                synchronized (this.owner) {
                    // In this branch the items' packageName fields are compared against intent
                    // actions rather than app packages.
                    if (this.owner.notifyItems != null && action != null) {
                        for (Object item : this.owner.notifyItems) {
                            NotifyItem o = (NotifyItem) item;

                            // The comparison ignores case, but the action check below uses exact
                            // equals, so an action differing only in case matches an item yet
                            // leaves kind at -1 and builds no alert.
                            if (action.equalsIgnoreCase(o.packageName)) {
                                // build the data to send to the device
                                int kind = -1;
                                // The cases are string hash codes, each confirmed with equals so a
                                // hash collision cannot pick the wrong kind.
                                switch (action.hashCode()) {
                                    case -1326089125:
                                        if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                                            kind = 0;
                                        }
                                        break;
                                    case 1217084795:
                                        if (action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                                            kind = 1;
                                        }
                                        break;
                                }

                                if (kind == 0) {
                                    // fromCall receives the state saved from the previous
                                    // phone-state broadcast; only afterwards is it replaced with
                                    // this intent's EXTRA_STATE.
                                    alert2 = NotificationAlert.fromCall(context, intent, o, this.owner.lastPhoneState);
                                    this.owner.lastPhoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                                } else if (kind == 1) {
                                    alert2 = NotificationAlert.fromSms(context, intent, o);
                                }
                                // The loop ends at the first matching item even when its action
                                // produced no alert.
                                break;
                            }
                        }
                    }
                }

                if (alert2 != null) {
                    OhqDevice ohq = this.owner;
                    BleManager controller = ohq.owner.bluetoothHelper;
                    byte[] payload = alert2.toBytes();
                    BluetoothDevice device = null;
                    BleDevice2 config = ohq.config;
                    if (config != null) {
                        device = config.device;
                    }
                    controller.getStateMachine().postEvent("CMD_SEND_NOTIFICATION", controller.eventLogger,
                            new Object[]{BleUuids.notificationServiceUuid, GattUuids.vendorUuid10, payload, device});
                }
                break;
        }
    }
}
