/*
 * Writes preferences to the scope's file through a read-write handle wrapped in a buffered sink.
 * It fails once the scope is closed, and both the handle and the sink are closed by use.
 */
package com.elralor.sdk

import java.io.RandomAccessFile

internal class PreferencesFileWriter(stack: FileStorage, file: StoragePath) : FileScope(stack, file) {
    suspend fun write(other: Any?) {
        check(!state.closed.get()) { "This scope has already been closed." }
        FileHandle(true, RandomAccessFile(file.toFile(), "rw")).use { handle ->
            BufferedFileSink(handle.sink()).use { sink ->
                MedKitSignatureUtil.CACHE_FACTORY
                    .writePreferences(other, sink)
                handle.flush()
            }
        }
    }
}
