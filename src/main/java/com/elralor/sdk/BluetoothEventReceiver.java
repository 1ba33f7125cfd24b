/*
 * Turns Android broadcast intents into named events on a BleManager, choosing how to read each
 * intent by the type fixed at construction. Type 0 maps three device-connection actions to
 * matching EVT_ commands. Any other type reads the adapter state extra, sends Bluetooth on or off
 * events, and logs states it does not recognise.
 */
package com.elralor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BluetoothEventReceiver extends BroadcastReceiver {
    /**
     * Selects the decoding branch in onReceive: 0 for device-connection actions, any other value
     * for adapter state changes.
     */
    public final int type;
    public final BleManager manager;
    
    public BluetoothEventReceiver(final BleManager manager, final int type) {
        super();
        this.type = type;
        this.manager = manager;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final BleManager manager = this.manager;
        switch (this.type) {
            case 0:
            {
                // Actions other than the three listed match no case, so no command is dispatched
                // for them.
                switch (intent.getAction()) {
                    case "ACTION_DEVICE_CONNECTING":
                    {
                        BleManager.dispatchCommand(manager, "EVT_DEVICE_CONNECTING", new Object[0]);
                        break;
                    }
                    case "ACTION_DEVICE_CONNECTED":
                    {
                        BleManager.dispatchCommand(manager, "EVT_DEVICE_CONNECTED", new Object[0]);
                        break;
                    }
                    case "ACTION_DEVICE_DISCONNECTED":
                    {
                        BleManager.dispatchCommand(manager, "EVT_DEVICE_DISCONNECTED", new Object[0]);
                        break;
                    }
                }
                break;
            }
            default:
            {
                // Integer.MIN_VALUE is returned when the extra is absent; it matches no case and
                // falls to the default branch as UNKNOWN.
                final int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                Logger2.logArgs("[BLE]", "BLEManager", "mBluetoothStateReceiver:onReceive", 4, new Object[]{intExtra});
                // These are Android's BluetoothAdapter states: 10 STATE_OFF, 11 STATE_TURNING_ON,
                // 12 STATE_ON, 13 STATE_TURNING_OFF.
                switch (intExtra) {
                    default:
                    {
                        Logger2.logMessage("[BLE]", "BLEManager", "mBluetoothStateReceiver:onReceive", 4, "Bluetooth STATE_CHANGED: UNKNOWN");
                        break;
                    }
                    case 12:
                    {
                        BleManager.dispatchCommand(manager, "EVT_BLUETOOTH_ON", new Object[0]);
                        break;
                    }
                    // Turning off is reported as off at once, so the manager hears of it before
                    // the adapter finishes shutting down.
                    case 13:
                    case 10:
                    {
                        BleManager.dispatchCommand(manager, "EVT_BLUETOOTH_OFF", new Object[0]);
                        break;
                    }
                    // Turning on dispatches nothing; the on event waits until state 12 arrives.
                    case 11:
                        break;
                }
                break;
            }
        }
    }
}
