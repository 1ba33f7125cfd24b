/*
 * Dispatches many unrelated system broadcasts through one receiver, where the kind fixed at
 * construction chooses the branch of onReceive and target is the object that branch casts and
 * calls. Each branch reads its own actions and extras and forwards the result as a callback,
 * listener notification, state setter or state-machine event. The bonded-device, adapter-state and
 * FCM branches unregister the receiver themselves, so they must run on the same context the
 * receiver was registered with. The no-arg constructor and registerForConnectivity serve the
 * connectivity-triggered FCM branch.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import androidx.work.Logger as LogManager

class ActionReceiver : BroadcastReceiver {
    // Selects which broadcast handling onReceive performs
    val kind: Int
    /**
     * Its runtime type must match the kind, because every branch casts it without checking; kind 6
     * clears it after one sync so later broadcasts do nothing.
     */
    var target: Any? = null

    constructor() {
        // Leaves target null; registerForConnectivity casts target, so target must hold an
        // FcmSyncTarget before that call.
        kind = 6
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    fun registerForConnectivity() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        // Registered on the messaging object's context, the same context branch 6 later
        // unregisters from.
        val filter =
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (target as FcmSyncTarget).messaging.context.registerReceiver(this, filter)
    }

    // Maps the active network to a network type code
    private fun connectivityCode(systemService: ConnectivityManager?): Int {
        if (systemService == null) {
            return 0
        }
        val activeNetworkInfo: NetworkInfo? = try {
            systemService.getActiveNetworkInfo()
        } catch (e: SecurityException) {
            // A SecurityException is treated like a missing manager, so callers cannot tell the
            // two apart.
            return 0
        }
        return if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnected()) {
                when (activeNetworkInfo.getType()) {
                    ConnectivityManager.TYPE_MOBILE, 4, 5 -> {
                        when (activeNetworkInfo.getSubtype()) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (BuildInfo.sdkInt < 29) 0 else 9
                            else -> 6
                        }
                    }
                    ConnectivityManager.TYPE_WIFI -> 2
                    ConnectivityManager.TYPE_WIMAX -> 5
                    ConnectivityManager.TYPE_ETHERNET -> 7
                    else -> 8
                }
            } else {
                // A network that exists but is not connected reports the same 1 as having no
                // network at all.
                1
            }
        } else 1
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (this.kind) {
            0 -> {
                // The sticky broadcast replayed at registration is skipped, so the holder sees
                // only later changes.
                if (isInitialStickyBroadcast) return@onReceive
                val holder = this.target as ConnectionCallbackHolder
                holder.onUpdate(ReceiveExtractor.fromIntent(context, intent, holder.config, holder.device))
            }
            1 -> {
                // Throws if the broadcast lacks the device extra.
                val parcelableExtra =
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                when (parcelableExtra.bondState) {
                    10 -> {
                        val logger = Logs.logger
                        val level = LogLevel.Verbose
                        if ((logger.config as LoggerConfig).minLevel <= level) {
                            logger.log(level, "bondedBTReceiver can't bond...", null)
                        }
                    }
                    11 -> {
                        val logger = Logs.logger
                        val level = LogLevel.Verbose
                        if ((logger.config as LoggerConfig).minLevel <= level) {
                            logger.log(level, "bondedBTReceiver bonding...", null)
                        }
                    }
                    12 -> {
                        val logger = Logs.logger
                        val level = LogLevel.Verbose
                        if ((logger.config as LoggerConfig).minLevel <= level) {
                            logger.log(level, "bondedBTReceiver bonded...", null)
                        }
                        // Only the bonded state unregisters and notifies; the other two states
                        // just log and keep waiting; unregistering on a context it was not
                        // registered with throws.
                        val receiverContext = (target as BluetoothBondHandler).context!!
                        receiverContext.unregisterReceiver(this)
                        (target as BluetoothBondHandler).onBonded((target as BluetoothBondHandler).targetDevice)
                    }
                }
            }
            2 -> {
                val action = intent.action
                if (!TextUtils.isEmpty(action) && action == "android.bluetooth.adapter.action.STATE_CHANGED") {
                    // With the extra missing, BluetoothAdapter.ERROR matches no case, so no
                    // listener is called.
                    val intExtra = intent.getIntExtra(
                        "android.bluetooth.adapter.extra.STATE",
                        BluetoothAdapter.ERROR
                    )
                    val listenerHolder = target as ListenerHolder
                    when (intExtra) {
                        // Listeners are notified in list order; an entry that is not a
                        // BlueStationListener throws ClassCastException and the rest are skipped.
                        10 -> for (obj in listenerHolder.listeners as ArrayList<*>)
                            (obj as BlueStationListener).onBluetoothOff()
                        11 -> for (obj in listenerHolder.listeners as ArrayList<*>)
                            (obj as BlueStationListener).onBluetoothTurningOn()
                        12 -> for (obj in listenerHolder.listeners as ArrayList<*>)
                            (obj as BlueStationListener).onBluetoothOn()
                        13 -> for (obj in listenerHolder.listeners as ArrayList<*>)
                            (obj as BlueStationListener).onBluetoothTurningOff()
                    }
                }
            }
            3 -> {
                if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.getAction()) {
                    // Any exception while reading the state ends handling silently.
                    val intExtra2 = try {
                        val state = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            -1
                        )
                        BleScanner.SOFTWARE_REVISION_UUID
                        BuildInfo2.sdkVersion
                        state
                    } catch (e: Exception) {
                        return
                    }
                    val bleScanner = target as BleScanner
                    // Both final states report to the shared handler and then unregister, so the
                    // scanner hears one settled transition; intermediate states return and keep
                    // the receiver registered, and an exception, such as a null handler, skips the
                    // unregister.
                    if (intExtra2 == BluetoothAdapter.STATE_OFF) {
                        try {
                            BaseScanner.handler!!.setBluetoothEnabled(false)
                            bleScanner.unregisterStateReceiver()
                            return
                        } catch (e: Exception) {
                            return
                        }
                    } else if (intExtra2 == BluetoothAdapter.STATE_ON) {
                        try {
                            BaseScanner.handler!!.setBluetoothEnabled(true)
                            bleScanner.unregisterStateReceiver()
                            return
                        } catch (e: Exception) {
                            return
                        }
                    } else {
                        return
                    }
                }
                return
            }
            4 -> {
                val powerState = this.target as PowerState
                // trackerType picks the broadcast family: 0 for power and charging, 1 for battery
                // level, anything else for storage; each maps its good action to true and its bad
                // one to false, while other actions are only logged.
                when (powerState.trackerType) {
                    0 -> {
                        val action = intent.action
                        if (action != null) {
                            LogManager.get().debug(PowerTag.TAG, "Received " + action)
                            when (action) {
                                // The plugged-in and charging actions both set true, so either one
                                // marks power as available.
                                Intent.ACTION_POWER_CONNECTED -> powerState.setState(true)
                                Intent.ACTION_POWER_DISCONNECTED -> powerState.setState(false)
                                "android.os.action.CHARGING" -> powerState.setState(true)
                                "android.os.action.DISCHARGING" -> powerState.setState(false)
                            }
                        }
                    }
                    1 -> {
                        if (intent.action != null) {
                            LogManager.get().debug(
                                BatteryTag.TAG,
                                "Received " + intent.action
                            )
                            when (intent.action) {
                                Intent.ACTION_BATTERY_LOW -> powerState.setState(false)
                                Intent.ACTION_BATTERY_OKAY -> powerState.setState(true)
                            }
                        }
                    }
                    else -> if (intent.action != null) {
                        LogManager.get().debug(
                            StorageTag.TAG,
                            "Received " + intent.action
                        )
                        when (intent.action) {
                            Intent.ACTION_DEVICE_STORAGE_LOW -> powerState.setState(false)
                            Intent.ACTION_DEVICE_STORAGE_OK -> powerState.setState(true)
                        }
                    }
                }
            }
            5 -> {
                val networkStateTracker = this.target as NetworkStateTracker
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager?
                val connectivityCode = connectivityCode(connectivityManager)
                // Telephony is queried only on SDK 31 or later with code 5; e.g. Wi-Fi (2) on SDK
                // 33 is reported directly as 2.
                if (BuildInfo.sdkInt < 31 || connectivityCode != 5) {
                    NetworkStateTracker.notifyNetworkType(networkStateTracker, connectivityCode)
                    return
                }
                try {
                    val systemService = context.getSystemService("phone") as TelephonyManager
                    val telephonyCallback = NetworkTypeCallback(networkStateTracker)
                    // The callback is registered on the main executor and removed again straight
                    // away; any RuntimeException from either call falls back to reporting the
                    // connectivity code.
                    systemService.registerTelephonyCallback(context.mainExecutor, telephonyCallback)
                    systemService.unregisterTelephonyCallback(telephonyCallback)
                } catch (e2: RuntimeException) {
                    NetworkStateTracker.notifyNetworkType(
                        networkStateTracker,
                        connectivityCode
                    )
                }
            }
            6 -> {
                val fcmSyncTarget = this.target as FcmSyncTarget?
                if (fcmSyncTarget != null && fcmSyncTarget.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    FirebaseMessaging.b(0L, fcmSyncTarget)
                    (target as FcmSyncTarget).messaging.context.unregisterReceiver(this)
                    this.target = null
                }
            }
            7 -> {
                // Only a status of exactly 7000 takes the success path; a missing extra defaults
                // to 0 and is logged as a failure.
                if (intent.getIntExtra("IXDADEXConfigurationStatusKey", 0) == 7000) {
                    val logger = Logs.logger
                    val level = LogLevel.Debug
                    if ((logger.config as LoggerConfig).minLevel <= level) {
                        logger.log(level, "Config File Extract Success", null)
                    }
                    (target as ExtractCallback).invoke()
                    return
                }
                val logger = Logs.logger
                val level = LogLevel.Debug
                if ((logger.config as LoggerConfig).minLevel <= level) {
                    logger.log(level, "Config File Extract Failure", null)
                }
            }
            8 -> {
                val action = intent.action
                val parcelableExtra2 =
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Broadcasts without a device extra are ignored.
                if (parcelableExtra2 != null) {
                    val address = parcelableExtra2.address
                    val ohqAppDetector = target as OhqAppDetector
                    when (action) {
                        BluetoothDevice.ACTION_UUID -> {
                            // Locks the set before reading it; an address already in the set is
                            // skipped, otherwise the counter is bumped with 1 for UUID and 2 for
                            // ACL connection.
                            synchronized (ohqAppDetector.secondary as HashSet<String?>) {
                                if (!(ohqAppDetector.secondary as HashSet<String>).contains(
                                        address
                                    )
                                ) {
                                    BleLog.log(
                                        4,
                                        "[OHQ]",
                                        "OHQAppDetector",
                                        "ACTION_UUID ",
                                        address
                                    )
                                    OhqAppDetector.incrementCounter(ohqAppDetector, address, 1)
                                }
                            }
                        }
                        BluetoothDevice.ACTION_ACL_CONNECTED -> {
                            synchronized (ohqAppDetector.tertiary as HashSet<String?>) {
                                if (!(ohqAppDetector.tertiary as HashSet<String>).contains(
                                        address
                                    )
                                ) {
                                    BleLog.log(
                                        4,
                                        "[OHQ]",
                                        "OHQAppDetector",
                                        "ACTION_ACL_CONNECTED ",
                                        address
                                    )
                                    OhqAppDetector.incrementCounter(ohqAppDetector, address, 2)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Handles every kind outside 0 to 8; a null action throws here, and actions other
                // than screen on or off post nothing.
                val action = intent.action!!
                val screenOff = action == Intent.ACTION_SCREEN_OFF
                val ohqBleManager = target as OhqBleManager
                if (screenOff) {
                    // Posts the event with the manager's deepAction and an empty argument array.
                    ohqBleManager.getStateMachine().postEvent(
                        "EVT_SCREEN_OFF",
                        ohqBleManager.deepAction,
                        *arrayOfNulls<Any>(0)
                    )
                } else if (action == Intent.ACTION_SCREEN_ON) {
                    ohqBleManager.getStateMachine().postEvent(
                        "EVT_SCREEN_ON",
                        ohqBleManager.deepAction,
                        *arrayOfNulls<Any>(0)
                    )
                }
            }
        }
    }
}
