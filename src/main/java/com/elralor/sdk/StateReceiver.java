/*
 * Turns Android Bluetooth broadcasts into named events on the owner's state machine. receiverType
 * 0 handles broadcasts for a single device: ACL connect and disconnect, bond state changes and
 * pairing requests, filtered by the owner's deviceAddress. Any other receiverType handles adapter
 * state changes. Most handled events first bump a counter on the connection's stateHolder, when
 * one exists, and then post an event delayed by owner.timeoutDelay. A pairing request can also get
 * an automatic reply, based on options read under a lock on owner.options. bondRetryCount is set
 * or reset on connect, disconnect and Bluetooth off.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateReceiver extends BroadcastReceiver {
    /**
     * 0 selects the per-device branch in onReceive, and any other value selects the adapter-state
     * branch.
     */
    public final int receiverType;
    public final BleDevice2 owner;

    public StateReceiver(final BleDevice2 owner, final int receiverType) {
        this.receiverType = receiverType;
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.receiverType) {
            case 0: {
                String address = this.owner.address;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Broadcasts with no device or no address are dropped, because the filter below
                // needs the address.
                if (bluetoothDevice == null || bluetoothDevice.getAddress() == null) {
                    return;
                }


                // Device broadcasts arrive for every device, so only those matching the owner's
                // deviceAddress go on. The comparison ignores letter case.
                if (!bluetoothDevice.getAddress().equalsIgnoreCase(this.owner.deviceAddress)) {
                    return;
                }
                Object[] objectArr = new Object[1];
                objectArr[0] = intent.getAction();
                Logger2.log("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", 4, objectArr);
                Handler2 eventLog = this.owner.eventLog;
                switch (intent.getAction()) {
                    case "android.bluetooth.device.action.ACL_CONNECTED": {
                        // Each case checks stateHolder for null before counting, so a broadcast
                        // that arrives with no connection holder still posts its event.
                        StateHolder2 stateHolder1 = this.owner.connection.stateHolder;
                        if (stateHolder1 != null) {
                            stateHolder1.sender.aclConnected++;
                        }
                        // A new ACL link sets bondRetryCount to 2, while disconnect and Bluetooth
                        // off reset it to 0.
                        this.owner.bondRetryCount = 2;
                        this.owner.getStateMachine().postEvent("EVT_ACL_CONNECTED", this.owner.timeoutDelay, new Object[0]);
                        return;
                    }
                    case "android.bluetooth.device.action.ACL_DISCONNECTED": {
                        StateHolder2 stateHolder2 = this.owner.connection.stateHolder;
                        if (stateHolder2 != null) {
                            stateHolder2.sender.aclDisconnected++;
                        }
                        this.owner.bondRetryCount = 0;
                        // Unlike connect, the disconnect event carries an argument: a result built
                        // from code 6.
                        this.owner.getStateMachine().postEvent("EVT_ACL_DISCONNECTED", this.owner.timeoutDelay, new Object[]{BleResultFactory.create(6)});
                        return;
                    }
                    case "android.bluetooth.device.action.BOND_STATE_CHANGED": {
                        // Integer.MIN_VALUE stands in for a missing extra. It matches no case
                        // below, so nothing is posted.
                        int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                        Logger2.log("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", 4, new Object[]{"bondState=", bondState});
                        // 12, 11 and 10 are Android's BOND_BONDED, BOND_BONDING and BOND_NONE
                        // values.
                        switch (bondState) {
                            case 12: {
                                StateHolder2 stateHolder5 = this.owner.connection.stateHolder;
                                if (stateHolder5 != null) {
                                    stateHolder5.sender.bonded++;
                                }
                                this.owner.getStateMachine().postEvent("EVT_BONDED", this.owner.timeoutDelay, new Object[0]);
                                return;
                            }
                            case 11: {
                                StateHolder2 stateHolder6 = this.owner.connection.stateHolder;
                                if (stateHolder6 != null) {
                                    stateHolder6.sender.bonding++;
                                }
                                this.owner.getStateMachine().postEvent("EVT_BONDING", this.owner.timeoutDelay, new Object[0]);
                                return;
                            }
                            case 10: {
                                StateHolder2 stateHolder7 = this.owner.connection.stateHolder;
                                if (stateHolder7 != null) {
                                    stateHolder7.sender.bondStateNone++;
                                }
                                this.owner.getStateMachine().postEvent("EVT_BONDED_NONE", this.owner.timeoutDelay, new Object[0]);
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case "android.bluetooth.device.action.PAIRING_REQUEST": {
                        StateHolder2 stateHolder3 = this.owner.connection.stateHolder;
                        if (stateHolder3 != null) {
                            stateHolder3.sender.pairingRequest++;
                        }
                        // The dialog event is posted before any reply is tried, so it goes out
                        // whether or not an automatic reply follows.
                        this.owner.getStateMachine().postEvent("EVT_SHOW_PAIRING_DIALOG", this.owner.timeoutDelay, new Object[0]);
                        // When the extra is absent this gives -1, which falls to the default
                        // branch, and that branch may confirm pairing.
                        int pairingVariant = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", -1);
                        Logger2.log("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", 4, new Object[]{"EXTRA_PAIRING_VARIANT=", pairingVariant});
                        String pinCode;
                        boolean auotPair;
                        boolean autoSetPin;
                        // All three options are read inside one lock on owner.options, so the
                        // flags and the PIN come from the same snapshot.
                        synchronized (this.owner.options) {
                            auotPair = this.owner.options.getBoolean("bleAutoPairFlag");
                            autoSetPin = this.owner.options.getBoolean("bleAutoSetPinFlag");
                            pinCode = this.owner.options.getString("blePinCode");
                        }

                        // Variant 0 (PIN) sends blePinCode through setPin, and variant 1 (passkey)
                        // sends it through setPasskey. Each does so only when bleAutoSetPinFlag is
                        // on and the code is not null or empty. Any other variant confirms pairing
                        // only when the auto-pair flag is on.
                        switch (pairingVariant) {
                            case 0: {
                                int i = 3;
                                Exception exception;
                                try {
                                    if ((autoSetPin) && (pinCode != null) && (!pinCode.equals(""))) {
                                        this.owner.gattClient.setPin(pinCode);
                                        StateHolder2 stateHolder = this.owner.connection.stateHolder;
                                        if (stateHolder != null) {
                                            // Counters on stateHolder.handler record which
                                            // automatic reply was actually sent.
                                            stateHolder.handler.setPin++;
                                        }
                                    }
                                } catch (SecurityException exception1) {
                                    exception = exception1;
                                    // A SecurityException, such as one from a missing Bluetooth
                                    // permission, is logged at level 3 and swallowed, so onReceive
                                    // still returns normally.
                                    Logger2.logError("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", i, exception, exception.getMessage());
                                }

                                break;
                            }
                            case 1: {
                                int i = 3;
                                Exception exception2;
                                try {
                                    if ((autoSetPin) && (pinCode != null) && (!pinCode.equals(""))) {
                                        this.owner.gattClient.setPasskey(pinCode);
                                        StateHolder2 stateHolder = this.owner.connection.stateHolder;
                                        if (stateHolder != null) {
                                            stateHolder.handler.setPasskey++;
                                        }
                                    }
                                } catch (SecurityException exception3) {
                                    exception2 = exception3;
                                    Logger2.logError("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", i, exception2, exception2.getMessage());
                                }

                                break;
                            }
                            default: {
                                int i = 3;
                                Exception exception4;
                                try {
                                    if (auotPair) {
                                        // This branch ignores the PIN entirely and gives a plain
                                        // confirmation.
                                        this.owner.gattClient.confirmPairing();
                                        StateHolder2 stateHolder = this.owner.connection.stateHolder;
                                        if (stateHolder != null) {
                                            stateHolder.handler.setPairingConfirmation++;
                                        }
                                    }
                                } catch (SecurityException exception5) {
                                    exception4 = exception5;
                                    Logger2.logError("[BLE]", this.owner.address, "mDeviceStateReceiver:onReceive", i, exception4, exception4.getMessage());
                                }
                            }
                        }

                        String address2 = this.owner.address;
                        return;
                    }
                }

                // Other actions that pass the address filter are logged above and otherwise
                // ignored.
                return;
            }
            // Any receiverType other than 0 handles adapter state changes and applies no
            // device-address filter.
            default: {
                String address2 = this.owner.address;
                Logger2.log("[BLE]", this.owner.address, "mBluetoothStateReceiver:onReceive", 4, new Object[]{this.owner.deviceAddress, ",", intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)});
                // The state is read again after logging. A missing extra gives Integer.MIN_VALUE,
                // which reaches default and returns.
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                switch (bluetoothState) {
                    default:
                        return;
                    // Both 13 (STATE_TURNING_OFF) and STATE_OFF post EVT_BLUETOOTH_OFF, so the
                    // event goes out when shutdown begins as well as when it completes.
                    // bondRetryCount is reset, and a result built from code 2 is attached.
                    case 13:
                    case BluetoothAdapter.STATE_OFF:
                        // This reset matches the ACL disconnect case, so a later connection starts
                        // from the count that ACL_CONNECTED sets.
                        this.owner.bondRetryCount = 0;
                        this.owner.getStateMachine().postEvent("EVT_BLUETOOTH_OFF", this.owner.timeoutDelay, new Object[]{BleResultFactory.create(2)});
                        return;
                }
            }
        }
    }
}
