package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * One subscriber's slot in a [SlotList]: taken with [tryAcquire], given back with [release], which
 * returns the continuations waiting on it, to be resumed outside the list's lock.
 */
abstract class FlowSlot {
    abstract fun tryAcquire(owner: SlotList): Boolean

    abstract fun release(owner: SlotList): Array<Continuation<Unit>?>
}
