/*
 * A two-step coroutine body written by hand. At label 0 it checks the incoming result, moves to
 * label 1 and starts a suspend lambda. That lambda builds a channel flow whose producer hands its
 * scope and continuation to DeviceDataLoader, then waits for the flow's first item. If the lambda
 * finishes without suspending, its value is returned at once; otherwise this step is resumed later
 * at label 1, where a failure is rethrown and a value is returned.
 */
package unnamed

import com.elralor.sdk.ResultChecks
import com.elralor.sdk.SuspendBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * The thermometer's default load (the step of Device.runDefaultLoad's pipeline): a channel flow
 * that DeviceDataLoader fills (the readings its advertising data gives, or its failure), awaited
 * for its first list.
 */
class DefaultLoadTask(
    @JvmField val device: Device,
    completion: Continuation<Any?>?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 while waiting for the load; any other value makes invokeSuspend
     * throw.
     */
    @JvmField var label = 0

    /**
     * The value is ignored; each start gets a fresh step for the same device with the new
     * completion.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = DefaultLoadTask(device, completion)

    /**
     * The second argument must be the completion continuation; the first only reaches create,
     * which drops it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as DefaultLoadTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                label = 1
                val load: suspend () -> Any? = {
                    channelFlow<Any?> {
                        // Inside the producer, this is the flow's producer scope and it is the
                        // producer's continuation, so DeviceDataLoader may return a value at once
                        // or suspend and resume the producer later.
                        suspendCoroutineUninterceptedOrReturn<Any?> { DeviceDataLoader(device, null).invoke(this, it) }
                    }.first()
                }
                // Gives back either the load's result directly or the suspension marker; in the
                // latter case this step is resumed with label already 1.
                return load.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> {
                // A failed load resumes this step with a failure, which is rethrown here instead
                // of being returned as the load's result.
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
