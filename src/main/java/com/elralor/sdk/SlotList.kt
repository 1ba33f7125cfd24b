/*
 * Manages a pool of subscriber slots. allocateSlot reuses or creates a free slot under the object
 * lock and doubles the array when it is full. freeSlot releases a slot and resumes the waiters it
 * returns. subscriberCount tracks held slots, and the lazily created SubscriptionCounter is
 * adjusted by one outside the lock.
 */
package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow as BufferOverflowPolicy

public abstract class SlotList {
    @JvmField
    var slots: Array<FlowSlot?>? = null
    @JvmField
    var subscriberCount = 0
    @JvmField
    var nextIndex = 0
    @JvmField
    var subscriptionCount: SubscriptionCounter? = null

    abstract fun createSlot(): FlowSlot

    abstract fun createSlotArray(): Array<FlowSlot?>

    fun allocateSlot(): FlowSlot {
        val counter: SubscriptionCounter?
        val slot: FlowSlot
        synchronized(this) {
            val currentSlots = slots
            val slotArray = currentSlots ?: createSlotArray().also { slots = it }

            var arr = slotArray
            var count = subscriberCount
            // grow an existing array once every slot is taken
            if (currentSlots != null && count >= arr.size) {
                // For example, with size 2 and 2 slots held, copyOf(4) adds two null entries that
                // are filled on demand.
                arr = arr.copyOf(arr.size * 2).also { slots = it }
            }
            var idx = nextIndex
            // A round-robin search that starts at nextIndex and wraps to 0, creating missing slots
            // until one accepts tryAcquire.
            while (true) {
                val s = arr[idx] ?: createSlot().also { arr[idx] = it }
                idx++
                if (idx >= arr.size) idx = 0
                if (s.tryAcquire(this)) {
                    slot = s
                    break
                }
            }
            nextIndex = idx
            count++
            subscriberCount = count
            counter = subscriptionCount
        }
        counter?.increment(1)
        return slot
    }

    fun freeSlot(slot: FlowSlot) {
        val remainingCount: SubscriptionCounter?
        val waiters: Array<Continuation<Unit>?>
        synchronized(this) {
            subscriberCount--

            remainingCount = subscriptionCount
            // When nobody holds a slot, the next search restarts at index 0.
            if (subscriberCount == 0) nextIndex = 0
            waiters = slot.release(this)
        }
        // Waiters are resumed after leaving the synchronized block, so their continuations never
        // run while the lock is held.
        for (w in waiters) {
            if (w != null) {
                w.resume(Unit)
            }
        }
        remainingCount?.increment(-1)
    }

    public fun getSubscriptionCount(): SubscriptionCounter {
        synchronized(this) {
            var counter = subscriptionCount
            if (counter == null) {
                counter = SubscriptionCounter(1, Int.MAX_VALUE, BufferOverflowPolicy.DROP_OLDEST)
                val count = subscriberCount
                // Seeded with the current subscriberCount, so later increments of plus or minus
                // one stay consistent with the held slots.
                counter!!.reset(count)
                subscriptionCount = counter
            }
            return counter!!
        }

    }

}
