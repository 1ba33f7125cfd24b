@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.elralor.sdk

import androidx.datastore.core.AtomicInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexGuard(name: String) {
    val mutex: Mutex = Mutex()

    val counter: AtomicInt = AtomicInt(0)

    val context: Flow<Unit> = flow {}

    fun getCount(): Int = counter.get()

    /** The version as the store's read blocks ask for it (fetchSafely, RetryingCallWrapper). */
    suspend fun awaitCode(): Int = getCount()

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
