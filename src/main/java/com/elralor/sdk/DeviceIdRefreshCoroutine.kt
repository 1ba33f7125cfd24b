/*
 * A suspend lambda that refreshes the stored device id. It creates a random UUID and launches
 * DeviceIdFetch with the store and that UUID on a scope built from the Bluetooth dispatcher. It
 * then waits up to 2000 ms through ValueReadCoroutine, which holds the shared ObjectHolder and the
 * launched job. Next it rewrites the store's device JSON by applying ErrorReport to a mutable
 * copy, and finally passes the holder's string to storage.store with key 9. Label 1 marks the
 * resume point after the timed wait, and label 2 marks the point after the store.
 */
package com.elralor.sdk

import java.util.UUID
import kotlinx.serialization.json.JsonObject

class DeviceIdRefreshCoroutine(
    val store: DeviceIdStore,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * holder keeps the ObjectHolder across the timed wait, because the code after the wait reads
     * the id from it.
     */
    var holder: ObjectHolder? = null
    var label = 0

    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        return DeviceIdRefreshCoroutine(store, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope, p2 as ContinuationRef?) as DeviceIdRefreshCoroutine)
            .invokeSuspend(WidthMeasurer3.UNIT)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val label = this.label
        val idStore = store
        val ref: ObjectHolder
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(result)
                return WidthMeasurer3.UNIT
            }
            ref = this.holder!!
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val uuid = UUID.randomUUID().toString()
            // The holder starts with the generated UUID, and the id that is stored later is
            // whatever value the holder contains once the wait has finished.
            ref = ObjectHolder()
            ref.value = uuid
            val job = CoroutineLauncher.launch(
                BleResultFactory.createScope(BluetoothSupport.dispatcher()), null,
                DeviceIdFetch(idStore, uuid, null), 3
            )
            val timeoutBlock = ValueReadCoroutine(ref, job, null)
            this.holder = ref
            this.label = 1
            // Waits at most 2 seconds for the fetched id
            if (ArgUtils.runWithTimeout(2000L, timeoutBlock, this) === suspended) {
                return suspended
            }
        }

        val device = idStore.device
        val update = ErrorReport(2, ref)
        val json = JsonSettings.instance
        // JsonObject is read-only, so the device map is copied into a LinkedHashMap, which keeps
        // key order, is changed by the update function, and is then wrapped in a new JsonObject.
        val map = LinkedHashMap(device)
        update.invoke(map)
        idStore.device = JsonObject(map)
        val storage = idStore.storage
        // The cast requires the holder to contain a String at this point; any other value throws
        // ClassCastException.
        val deviceId = ref.value as String
        // holder is cleared and label is set to 2 before the store call, so a suspended store
        // resumes at the branch that only checks the result and returns.
        this.holder = null
        this.label = 2
        if (storage.store(9, deviceId, this) === suspended) {
            return suspended
        }
        return WidthMeasurer3.UNIT
    }
}
