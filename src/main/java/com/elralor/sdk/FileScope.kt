package com.elralor.sdk

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import okio.FileSystem
import okio.Path

/**
 * A scope over one file of a file system, which PreferencesFileWriter writes a store's preferences
 * to: once closed it takes no more writes.
 */
open class FileScope(val stack: FileSystem, val file: Path) : Closeable {
    /** What the scope's writes check first: whether it has been closed. */
    class State {
        val closed = AtomicBoolean(false)
    }

    val state = State()

    override fun close() {
        state.closed.set(true)
    }
}
