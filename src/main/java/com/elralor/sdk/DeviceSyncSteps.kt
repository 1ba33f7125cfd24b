package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.flow

/**
 * The glucose meter's sync chain steps (DeviceSyncAction): each is a block of the chain's params
 * (a Function2 of the params and a continuation, as an InterceptorPipeline or ChainRunner runs it)
 * that works over the controller's connection and fails with "Connection is null" without one.
 */
abstract class ChainStep : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(params: Map<*, *>?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(params: Any?, completion: Any?): Any? {
        val body: suspend () -> Any? = { run(params as Map<*, *>?) }
        return body.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
    }
}

private fun connectionOf(controller: Controller): CharacteristicAccessor =
    controller.accessor ?: throw Exception("Connection is null")

/** Asks the meter for its internal data, its record count (Commands.initFrame). */
class FetchInternalDataStep(private val controller: Controller, completion: Any?) : ChainStep() {
    override suspend fun run(params: Map<*, *>?): Any? =
        connectionOf(controller).writeCharacteristic(GattChannel.WRITE.uuid, Commands.initFrame)
}

/** Sets the meter's clock (TimeSyncTask). */
class SyncTimeStep(private val controller: Controller, completion: Any?) : ChainStep() {
    override suspend fun run(params: Map<*, *>?): Any? = TimeSyncTask(controller, connectionOf(controller)).run()
}

/** The meter's records as a stream: one list, every record the load-all transfer reads. */
class LoadAllStreamedStep(private val controller: Controller, completion: Any?) : ChainStep() {
    override suspend fun run(params: Map<*, *>?): Any? {
        val connection = connectionOf(controller)
        return flow<Any?> { emit(LoadAllDataAction(controller, connection).execute()) }
    }
}

/** Runs a ChainRunner's whole chain, as the step another step waits for. */
internal class ChainRunnerStep(private val runner: ChainRunner, completion: Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = runner.run()
}
