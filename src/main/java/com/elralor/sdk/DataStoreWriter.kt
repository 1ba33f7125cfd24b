package com.elralor.sdk

import androidx.datastore.core.DataStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DataStoreWriter<T>(
    private val store: DataStore<T>,
    private val scope: CoroutineContext,
    private val block: suspend (T) -> T
) : suspend () -> T {
    /**
     * Returns the transformed value, whether or not it was written.
     */
    override suspend fun invoke(): T {
        // DataStore's updateData reads the current data, calls the transform block one time (in
        // scope; if it fails, an exception will be thrown), throws IllegalStateException when the
        // data read was mutated (DataStore is only compatible with Immutable types), and writes
        // only a value that changed, so a failing transform or mutated snapshot never writes.
        return store.updateData { current -> withContext(scope) { block(current) } }
    }
}
