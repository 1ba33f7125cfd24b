/*
 * A suspend lambda that starts up the SDK inside a ChannelScope and stays suspended until that
 * scope closes. It sets up the measurement scheduler, serializes a request of app and partner
 * parameters, and queues it in a preferences-backed cache that is drained by a dedicated
 * HandlerThread. It then selects a region-specific batch folder path, starts PrefetchTask and
 * fills the scheduler's scan state. After that it registers a broadcast receiver that forwards
 * notifications into the scope through ExtractCallback. If settings exist, it also creates the BLE
 * manager singleton and the device config. All of this runs on the first invocation, at label 0,
 * and the only suspension comes at the end.
 */
package com.elralor.sdk

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SdkStartupCoroutine(
    val startContext: Context?,
    val deviceAddress: DeviceAddress?,
    val tracker: AnalyticsTracker,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    /**
     * scope holds the ChannelScope given to create, and the label 0 branch reads it.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        val coroutine = SdkStartupCoroutine(startContext, deviceAddress, tracker, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ChannelScope, p2 as ContinuationRef?) as SdkStartupCoroutine)
            .invokeSuspend(WidthMeasurer3.UNIT)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val scope = this.scope as ChannelScope
            val scheduler = MeasurementScheduler.getScheduler(this.startContext)
            // config and scheduler refer to the same object, so writes through either name are
            // visible through the other.
            val config = scheduler
            // This fixed value replaces the scheduler's countryCode, and it is what the
            // partner_key parameter and the region table lookups below read.
            config.countryCode = "4465A916-A1DF-4162-A6FE-71AC9525EB99"
            val obj = MeasurementScheduler.appContext
            val appName: String = obj.applicationInfo.loadLabel(obj.packageManager).toString()
            val packageName = MeasurementScheduler.appContext.packageName
            val request = PropertyMap()
            request.params["app_name"] = appName as Any?
            request.params["app_id"] = packageName as Any?
            request.params["app_os"] = "Android"
            val countryCode = scheduler.countryCode
            request.params["partner_key"] = countryCode as Any?
            request.params["id_pass"] = "ZmsvbV15aEBLfSxCbXMqMzpBcFg2KlVEc1BxezRkQEt3"
            val cacheSetupContext = MeasurementScheduler.appContext
            val handlerThreads = SharedCache.handlerThreads
            val executor = SdkExecutors.executor
            if (cacheSetupContext != null) {
                // Each queue key receives its size limit in preferences before
                // CacheStore.applyMaxSize runs for it: 3 for the plain key and 13 for the key
                // ending in "|cache".
                val sharedPreferences = cacheSetupContext.getSharedPreferences("Omronhealthcare Firestore Rest Api", 0)
                sharedPreferences.edit()
                    .putInt("TankingMaxSize|AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw", 3)
                    .apply()
                CacheStore.applyMaxSize(
                    cacheSetupContext,
                    "AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw"
                )
                sharedPreferences.edit()
                    .putInt("TankingMaxSize|AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw|cache", 13)
                    .apply()
                CacheStore.applyMaxSize(
                    cacheSetupContext,
                    "AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw|cache"
                )
            }
            val cacheContext = MeasurementScheduler.appContext
            val processor = DefaultFrameProcessor(15)
            // Serializing, looking up or creating the thread, and queuing all happen under the
            // SharedCache class lock. Two concurrent startups therefore cannot both create a
            // HandlerThread for the same key.
            synchronized(SharedCache::class.java) {
                val jSONObject = RequestSerializer.serialize(request)
                // If serialization returns null, nothing is queued and no flush is posted.
                if (jSONObject != null) {
                    val threads = SharedCache.handlerThreads
                    var thread = threads["AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw"] as HandlerThread?
                    if (thread == null) {
                        thread = HandlerThread("AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw")
                        threads["AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw"] = thread
                        thread.start()
                        // Move entries left in the cache back into the send queue
                        synchronized(CacheStore::class.java) {
                            val pending = CacheStore.readAll(
                                cacheContext,
                                "AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw|cache"
                            )
                            if (pending != null && pending.size != 0) {
                                for (item in pending) {
                                    CacheStore.addEntry(
                                        cacheContext,
                                        "AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw",
                                        item as String
                                    )
                                }
                            }
                        }
                    }
                    val sendExecutor = SdkExecutors.executor
                    val payload = jSONObject.toString()
                    // The new payload goes under the "|cache" key while holding the same
                    // CacheStore lock that guards the move, so the two cache operations never
                    // interleave.
                    synchronized(CacheStore::class.java) {
                        CacheStore.storeEntry(
                            cacheContext,
                            "AKfycbzKagnM03yCdOJbRRwxhVvPbcN1qD65-bxqAxbPt_7Djt5WrtvQbxWlTSKrm4bGMYq9tw|cache",
                            payload
                        )
                    }
                    // The flush runnable is posted to the thread's looper only while the thread is
                    // alive, together with a DefaultFrameProcessor built with 15.
                    if (thread.isAlive) {
                        Handler(thread.looper).post(CacheFlushRunnable(cacheContext, processor))
                    }
                }
            }

            val separator = "/"
            val absolutePath = MeasurementScheduler.appContext.filesDir.absolutePath
            val stringBuilder2 = StringBuilder()
            stringBuilder2.append(absolutePath)
            stringBuilder2.append(separator)
            val tag = DeviceConfigManager.TAG
            // The folder is the US name unless the country code is missing from the US table. In
            // that case the EU name is chosen if the EU table has the code, otherwise the AP name
            // if the AP table has it. For example, a code found only in the AP table gives the AP
            // folder, and a code found in no table keeps the US folder.
            var folderName = "ohq_b2blib_batchdl_us_001_006_00000"
            if (DeviceCodeTables.usDeviceCodes[scheduler.countryCode] == null) {
                if (DeviceCodeTables.euDeviceCodes[scheduler.countryCode] != null) {
                    folderName = "ohq_b2blib_batchdl_eu_001_006_00000"
                } else if (DeviceCodeTables.apDeviceCodes[scheduler.countryCode] != null) {
                    folderName = "ohq_b2blib_batchdl_ap_001_006_00000"
                }
            }
            stringBuilder2.append(folderName)
            MeasurementScheduler.folderPath = stringBuilder2.toString()
            PrefetchTask(scheduler).execute()
            val deviceAddress = this.deviceAddress
            // Groups are set only when the address map has both group ID keys, and then they
            // become a one-element list holding that map.
            if (deviceAddress != null) {
                if (deviceAddress.asMap()["deviceGroupIDKey"] as String? != null) {
                    if (deviceAddress.asMap()["deviceGroupIncludedGroupIDKey"] as String? != null) {
                        var arrayList = ArrayList<HashMap<String, Any>>()
                        arrayList.add(deviceAddress.asMap() as HashMap<String, Any>)
                        // loadDeviceConfig is called before each scanState write, which keeps
                        // every write paired with a fresh load.
                        config.loadDeviceConfig()
                        config.scanState.groups = arrayList
                    }
                }
            }
            // pages gets one entry: the personal-settings key, nesting the blood-pressure key,
            // which holds both TruRead enable and interval set to 1.
            var arrayList2 = ArrayList<HashMap<String, Any>>()
            var hashMap = HashMap<String, Any>()
            hashMap["IXDADEXDevicePersonalSettingsBloodPressureTruReadEnableKey"] = 1
            hashMap["IXDADEXDevicePersonalSettingsBloodPressureTruReadIntervalKey"] = 1
            var hashMap2 = HashMap<String, Any>()
            hashMap2["IXDADEXDevicePersonalSettingsBloodPressureKey"] = hashMap
            hashMap = HashMap<String, Any>()
            hashMap["IXDADEXDevicePersonalSettingsKey"] = hashMap2
            arrayList2.add(hashMap)
            config.loadDeviceConfig()
            config.scanState.pages = arrayList2
            config.loadDeviceConfig()
            config.scanState.timeoutSeconds = 30
            config.loadDeviceConfig()
            config.scanState.email = "<email_address_of_user>"
            var category: String? = null
            if (deviceAddress != null) {
                category = deviceAddress.asMap()["category"] as String?
            }
            // Scanning is enabled unless the category parses to 2. For example, "2" leaves it
            // unchanged, while "1" or a missing category enables it; a non-numeric category throws
            // NumberFormatException.
            if (category == null || !(category.toInt() == 2)) {
                config.loadDeviceConfig()
                config.scanState.enabled = true
            }
            // startContext!! throws NullPointerException when the context is null, so at this
            // point a real context is required.
            val cameraDevice2 = LocalBroadcastManager.getInstance(this.startContext!!)
            val callback = ExtractCallback(scope, 0)
            // The tracker's previous receiver is unregistered before the new one is stored, so it
            // holds only the most recently registered receiver.
            if (this.tracker.receiver != null) {
                LocalBroadcastManager.getInstance(this.startContext!!).unregisterReceiver(this.tracker.receiver!!)
            }
            val receiver = ActionReceiver(7, callback)
            this.tracker.receiver = receiver
            cameraDevice2.registerReceiver(receiver, IntentFilter("OMRONBLEConfigDeviceAvailabilityNotification"))
            // BLE setup is skipped when there are no settings, or when there is exactly one group
            // and its deviceProtocol equals the audio protocol ignoring case. It also stops early
            // if no device model can be loaded.
            run {
                if (!config.hasSettings()) {
                    return@run
                }
                val groups = config.scanState.groups
                if (groups.size == 1) {
                    val hasAudioDevice = groups.any { element ->
                        val str: String? = element["deviceProtocol"] as String?
                        str != null && str.equals("IXDADEXAudioProtocol", ignoreCase = true)
                    }
                    if (hasAudioDevice) {
                        return@run
                    }
                }
                val bundle = Bundle()
                bundle.putBoolean("bleCANSServerEnabled", true)
                BundleLog.describe(bundle).toString()
                val configExecutor = SdkExecutors.executor
                OhqBleManager.updateConfig(bundle)
                // The manager singleton is created lazily under its class lock, so concurrent
                // startups share one instance.
                val ohqBleManager = synchronized(OhqBleManager::class.java) {
                    if (OhqBleManager.instance == null) {
                        OhqBleManager.instance = OhqBleManager(MeasurementScheduler.appContext)
                    }
                    OhqBleManager.instance!!
                }
                config.bleManager = ohqBleManager
                val scanSession = EventBuffer(15)
                BleLog.log(1, "[OHQ]", "OHQBleManager", scanSession)
                // scanSession is swapped under the manager's own lock, the lock that guards that
                // field.
                synchronized(ohqBleManager.lock) {
                    ohqBleManager.scanSession = scanSession
                }
                val stateMachine = ohqBleManager.bleHelper.getStateMachine()
                val callbackRef = ohqBleManager.callback
                val logger = ohqBleManager.bleHelper.eventLogger
                // The Bluetooth-state callback command is posted to the helper's state machine
                // together with its event logger, and the manager's callback is passed as the
                // argument.
                stateMachine.postEvent("CMD_SET_BLUETOOTH_STATE_CALLBACK", logger, *arrayOf(callbackRef))
                BleLog.log(2, "[OHQ]", "OHQBleManager")
                // The BLE config is built only once. The loader and the device model are each
                // filled in only if null, and the config comes from the phone model and the SDK
                // level as text, for example "34".
                if (config.bleConfig == null) {
                    if (config.configLoader == null) {
                        config.configLoader = DeviceConfigManager(MeasurementScheduler.appContext)
                    }
                    if (config.deviceModel == null) {
                        config.deviceModel = config.configLoader!!.loadTermCommuSet(config.settings)
                    }
                    if (config.deviceModel == null) {
                        return@run
                    }
                    val model = Build.MODEL
                    val sdkVersion = Build.VERSION.SDK_INT.toString()
                    val deviceModel = config.deviceModel
                    config.bleConfig = DeviceConfigManager.createDeviceSettings(model, sdkVersion, deviceModel)
                }
                // Both an existing config and a newly built one are passed to putBleConfig.
                val bleConfig = config.bleConfig
                if (bleConfig != null) {
                    MeasurementScheduler.putBleConfig(bleConfig)
                }
            }
            // label is set to 1 before suspending until the scope closes, and resuming only checks
            // the result and returns.
            this.label = 1
            if (CoroutineHelper.suspendUntilClosed(scope, this) === suspended) {
                return suspended
            }
        }
        return WidthMeasurer3.UNIT
    }
}
