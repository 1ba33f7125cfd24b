/*
 * Serializes a preferences value into the file that belongs to this scope, using the cache
 * factory. A write fails with check once the scope is closed. The use blocks close both the file
 * handle and the buffered stream.
 */
package com.elralor.sdk

import okio.FileSystem
import okio.Path
import okio.buffer

internal class PreferencesFileWriter(stack: FileSystem, file: Path) : FileScope(stack, file) {
    suspend fun write(other: Any?) {
        check(!state.closed.get()) { "This scope has already been closed." }
        stack.openReadWrite(file).use { handle ->
            handle.sink().buffer().outputStream().use { sink ->
                MedKitSignatureUtil.CACHE_FACTORY
                    .writePreferences(other, sink)
                handle.flush()
            }
        }
    }
}
