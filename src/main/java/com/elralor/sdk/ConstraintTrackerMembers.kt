package com.elralor.sdk

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker

// The members of work-runtime's constraint controller and tracker that collectTracker
// (TrackerCollectorLambda, ConstraintTracker.addListener inlined) reads, which the library keeps
// private, reached by name.
@Suppress("UNCHECKED_CAST")
internal val ConstraintController<*>.tracker: ConstraintTracker<Any?>
    get() = LibraryMembers.field(this, "tracker") as ConstraintTracker<Any?>

internal val ConstraintTracker<*>.lock: Any
    get() = LibraryMembers.field(this, "lock")

@Suppress("UNCHECKED_CAST")
internal val ConstraintTracker<*>.listeners: LinkedHashSet<Any?>
    get() = LibraryMembers.field(this, "listeners") as LinkedHashSet<Any?>

internal var ConstraintTracker<*>.currentState: Any?
    get() = LibraryMembers.field(this, "currentState")
    set(value) = LibraryMembers.setField(this, "currentState", value)

internal fun ConstraintTracker<*>.readCurrentState(): Any? = readSystemState()
