package com.elralor.sdk

import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The characteristics DataFlowCollector reads, by kind. No file gives the DATA state-transition
 * characteristic's UUID: the meter's notify characteristic (CharacteristicIds.NOTIFY) is chosen.
 */
object CharacteristicKind {
    object DATA {
        @JvmField
        val StateTransition: UUID = CharacteristicIds.NOTIFY.uuid
    }
}

/** The default settings of a CollectorAdapter that hands each value straight to its handler. */
object CollectorDefaults

/**
 * A flow collector that hands each value to a step: DataFlowCollector's (with the defaults and a
 * DataEventHandler) and CheckFilterCollector's (the result callback, told each check's state for the
 * request).
 */
class CollectorAdapter private constructor(private val step: suspend (Any?) -> Unit) : FlowCollector<Any?> {
    constructor(defaults: CollectorDefaults, handler: DataEventHandler) : this({ value -> handler(value) })

    /** Tells the callback each constraint state of the work spec (kind as built). */
    constructor(handler: ResultCallback, kind: Int, request: androidx.work.impl.model.WorkSpec) :
        this({ value -> handler.onResult(request, value as androidx.work.impl.constraints.ConstraintsState) })

    override suspend fun emit(value: Any?) = step(value)
}

/** Sends each value of the DATA characteristic to the producer it is bound to. */
class DataEventHandler(
    private val processor: EventDispatcher2,
    private val scope: ProducerScope<Any?>,
    completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        scope.send(value)
    }
}
