package com.elralor.sdk

import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.merge

/**
 * work-runtime's constraint tracking as CheckFilterCollector names it: the tracker (a registry of
 * checks, its constraint controllers), the work spec a check applies to, a controller's state flow
 * and the merge of the flows of the controllers that apply.
 */
typealias CheckRegistry = WorkConstraintsTracker
typealias WorkSpecLiveDataFactory = WorkSpec
typealias Check = ConstraintController<*>
typealias ObservableFlow = Flow<Any?>

/** The tracker's constraint controllers, which work-runtime keeps private: reached by name. */
val WorkConstraintsTracker.checks: List<*>
    get() = LibraryMembers.field(this, "controllers") as List<*>

/** Whether the controller's constraint is one the work spec has (its hasConstraint). */
fun ConstraintController<*>.appliesTo(spec: WorkSpec): Boolean = hasConstraint(spec)

/** Sends each constraint state of the controller (its public track flow) to the producer. */
class CheckRunner(private val check: ConstraintController<*>, completion: Any?) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        check.track().collect { scope.send(it) }
    }
}

/** The flow a CheckRunner produces (kotlinx's channelFlow). */
fun flowFrom(runner: CheckRunner): Flow<Any?> = channelFlow { runner(this) }

/** The flows to merge, as a collection. */
fun toFlowCollection(flows: List<Flow<Any?>>): Collection<Flow<Any?>> = flows

/** The flows to merge (kind as built). */
class FlowArraySource(@JvmField val kind: Int, @JvmField val flows: Array<ObservableFlow>)

/** One flow of every value of the source's flows as they come (kotlinx's merge). */
fun mergeAll(source: FlowArraySource): Flow<Any?> = merge(*source.flows)
