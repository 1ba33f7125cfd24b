package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexGuard(name: String) {
    val mutex: Mutex = Mutex()

    val counter: CounterHolder = CounterHolder(6)

    val context: ConfigMarker = ConfigMarker(ConnectionMarker(2, null))

    /**
     * Assumes counter.value holds an AtomicInteger; otherwise the cast throws.
     */
    fun getCount(): Int = (counter.value as AtomicInteger).get()

    suspend fun <T> withLock(action: suspend () -> T): T {
        return mutex.withLock { action() }
    }

    // Passes whether the lock was acquired to the action; unlocks afterwards only if it was.
    suspend fun <T> tryWithLock(action: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            // Runs even when the lock is held elsewhere; the action must check the flag.
            return action(locked)
        } finally {
            if (locked) {
                mutex.unlock()
            }
        }
    }
}
