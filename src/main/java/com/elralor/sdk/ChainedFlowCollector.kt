/*
 * Implements one collector whose emit behaviour is chosen by the integer kind, casting downstream
 * and payload to whatever that kind needs. The secondary constructors fix kinds 5, 3 and 4, while
 * other kinds come only from the primary constructor. Each branch forwards the value downstream,
 * passes something to a sink, holder or callback, or throws AbortFlowException carrying this
 * collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elralor.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec
import java.time.ZoneId
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * helper class for chaining collectors defined by other combinators
 */
internal class ChainedFlowCollector(
    private val downstream: Any,
    private val kind: Int,
    private val payload: Any,
) : EventEmitter<Any> {

    constructor(downstream: EventEmitter<Any>, action: suspend (Any) -> Unit) : this(downstream, 5, action)

    constructor(predicate: CollectorSuspendLambda, downstream: EventEmitter<Any>) : this(downstream, 3, predicate)

    /**
     * Kind 4 stores the predicate in the downstream slot and the holder as payload, so emit reads
     * them swapped.
     */
    constructor(predicate: suspend (Any) -> Boolean, holder: ObjectHolder) : this(predicate, 4, holder)

    override suspend fun emit(value: Any) {
        // A downstream or payload of the wrong type for its kind only fails here, as a
        // ClassCastException.
        when (kind) {
            0 -> {
                val token = value as KeyValue
                // Values whose key id differs from the payload string are dropped silently.
                if ((token.key as KeyRef).id == (payload as String)) (downstream as EventEmitter<Any>).emit(value)
            }
            1 -> {
                val lf = value as Advertisement
                val ht = payload as CameraDevice2
                val list = ht.filters as ArrayList<*>
                if (list.isEmpty()) {
                    (downstream as EventEmitter<Any>).emit(value)
                } else {
                    // Only passes through when no filters are set; any listed filter fails here.
                    val iterator = list.iterator()
                    // A null first filter disposes the advertisement before throwing
                    // NullPointerException, and a non-null one throws ClassCastException.
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            lf.dispose()
                            throw NullPointerException()
                        }
                        throw ClassCastException()
                    }
                }
            }
            2 -> {
                payload as ObjectHolder
                // Any downstream failure is stored in the holder and then rethrown, so it is still
                // there after collection fails.
                try {
                    (downstream as EventEmitter<Any>).emit(value)
                } catch (e1: Throwable) {
                    payload.value = e1
                    throw e1
                }
            }
            3 -> {
                val target = payload as suspend (Any) -> Any
                // A false result aborts with this collector as the owner, so no later value is
                // checked.
                val accepted = target(value) as Boolean
                if (!accepted) {
                    throw AbortFlowException(this)
                } else {
                    (downstream as EventEmitter<Any>).emit(value)
                }
            }
            4 -> {
                val mapper = downstream as suspend (Any) -> Boolean
                // Nothing is forwarded: the first accepted value is kept in the holder and
                // collection aborts, so a predicate of it > 2 on 1, 2, 3 stores 3.
                val matched = mapper(value)
                if (matched) {
                    payload as ObjectHolder
                    payload.value = value
                    throw AbortFlowException(this)
                }
            }
            5 -> {
                val action = payload as suspend (Any) -> Unit
                // The action finishes before downstream sees the value.
                action(value)
                (downstream as EventEmitter<Any>).emit(value)
            }
            6 -> {
                // Keeps the records that overlap the time window.
                val yo = downstream as TimeWindow
                val matching = (value as List<MealRecord>)
                    .filter { x ->
                        val c1 = x.endTime
                        // With a timestamp, a record is kept if its end is after that local time
                        // in the record's zone. Otherwise, with a window of 10:00 to 11:00, a
                        // record from 9:30 to 10:00 is dropped because its end is not after the
                        // start, and one from 10:30 to 11:30 is kept.
                        when {
                            yo.timestamp != null -> {
                                val localStart = yo.timestamp
                                localStart == null || c1.isAfter(localStart.atZone(x.endZoneOffset ?: ZoneId.systemDefault()).toInstant())
                            }
                            else -> !(yo.end != null && !x.startTime.isBefore(yo.end)) && !(yo.start != null && c1 <= yo.start)
                        }
                    }
                // Matching records go to the sink one at a time, and nothing is emitted
                // downstream.
                for (x in matching) {
                    val y = payload as RecordSink
                    y.accept(x)
                }
            }
            7 -> {
                val n = value as CharacteristicChange
                val r = payload as CharacteristicPath
                val a2 = n.characteristic
                // Both service and characteristic must match, so the same characteristic under
                // another service is dropped.
                val i = a2.service == r.service && a2.characteristic == r.characteristic
                if (i) {
                    (downstream as EventEmitter<Any>).emit(value)
                }
            }
            8 -> {
                val a2 = value as Preferences
                // A missing or non-string stored value throws at the cast instead of emitting.
                val tc = ConvertedEvent(
                    a2.get(Keys.storedValue) as String,
                )
                (downstream as EventEmitter<Any>).emit(tc)
            }
            else -> {
                // Every unlisted kind lands here and reports the constraint state with the payload
                // work spec to the callback, without emitting.
                val jm = value as ConstraintsState
                val xx = payload as WorkSpec
                (downstream as ResultCallback).onResult(xx, jm)
            }
        }
    }

}
