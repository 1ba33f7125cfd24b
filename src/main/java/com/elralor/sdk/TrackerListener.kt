package com.elralor.sdk

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.controllers.ConstraintController
import kotlinx.coroutines.channels.ProducerScope

/**
 * A constraint controller's listener on its tracker (TrackerCollectorLambda): each state the
 * tracker reports is sent on the producer as the controller's verdict, not met (with the
 * controller's reason) when the state constrains the work, met otherwise.
 */
class TrackerListener(private val controller: ConstraintController<*>, private val scope: ProducerScope<Any?>) :
    ConstraintListener<Any?> {

    fun onStateChanged(state: Any?) {
        @Suppress("UNCHECKED_CAST")
        val constrained = (controller as ConstraintController<Any?>).isConstrained(state)
        val value = if (constrained) ConstraintsState.ConstraintsNotMet(controller.reason) else ConstraintsState.ConstraintsMet
        scope.channel.trySend(value)
    }

    override fun onConstraintChanged(newValue: Any?) {
        onStateChanged(newValue)
    }
}
