package com.elralor.sdk

import androidx.work.Logger as LogManager
import androidx.work.impl.constraints.controllers.ConstraintController as TrackerHolder
import kotlinx.coroutines.channels.ProducerScope as StateProducer
import kotlinx.coroutines.channels.awaitClose

// Registers a listener on the holder's tracker, starting the tracker for the first
// listener, and then suspends until the producer is closed.
suspend fun StateProducer<Any?>.collectTracker(holder: TrackerHolder<*>) {
    val controller = TrackerListener(holder, this)
    val networkTracker = holder.tracker
    // The lock makes adding and first-listener start atomic; only the first listener reads the
    // state and starts tracking.
    synchronized(networkTracker.lock) {
        if (networkTracker.listeners.add(controller)) {
            if (networkTracker.listeners.size == 1) {
                networkTracker.currentState = networkTracker.readCurrentState()
                LogManager.get().debug(LogTag2.tag, networkTracker.javaClass.simpleName.toString() + ": initial state = " + networkTracker.currentState)
                networkTracker.startTracking()
            }
            // Each newly added listener gets the current state at once; a duplicate add delivers
            // nothing.
            controller.onStateChanged(networkTracker.currentState)
        }
    }
    awaitClose { TrackerTask(holder, 0, controller).invoke() }
}
