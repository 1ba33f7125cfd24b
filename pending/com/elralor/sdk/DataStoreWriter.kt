package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DataStoreWriter<T>(
    private val store: ChannelHost<T>,
    private val scope: CoroutineContext,
    private val block: suspend (T) -> T
) : suspend () -> T {
    /**
     * Returns the transformed value, whether or not it was written.
     */
    override suspend fun invoke(): T {
        // Read the current data together with the hash code it had when read.
        val localSnapshot = store.readData(true) as TaggedIntValue<T>

        // Call the transform block one time. If it fails, an exception will be thrown.
        return withContext(scope, TransformBlock(block, localSnapshot)).also { transformedData ->
            // Ensure data was not mutated, otherwise throw IllegalStateException
            val snapshotHashCode: Int = localSnapshot.payload.hashCode()
            // A hash change is taken as mutation; equal hashes can still miss one.
            if (snapshotHashCode != localSnapshot.code) {
                throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            }

            // Nothing changed, so there is nothing to write.
            if (localSnapshot.payload == transformedData) {
                return transformedData
            }

            // Reached only after both checks, so a failing transform or mutated snapshot never
            // writes.
            store.writeData(transformedData, true)
        }
    }
}
