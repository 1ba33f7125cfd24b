/*
 * Writes the contents of a segmented Buffer2 into the file behind a shared FileHandle at an offset
 * that starts at zero and advances by each write's byteCount. Seeks, writes, syncs and the final
 * file close hold the handle's monitor, while the handle's open-stream count is changed under its
 * ReentrantLock. Closing the last open stream of a handle that is already marked closed also
 * closes the underlying file.
 */
package com.elralor.sdk;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

/** Writes buffered data to a random-access file handle at a tracked position. */
public final class RandomAccessFileSink implements Closeable, Flushable {
    public final FileHandle fileHandle;
    /**
     * Each write starts here, and the value grows only after a write finishes completely.
     */
    public long position;
    public boolean closed;

    public RandomAccessFileSink(FileHandle fileHandle) {
        Intrinsics.checkNotNullParameter(fileHandle, "fileHandle");
        this.fileHandle = fileHandle;
        this.position = 0L;
    }

    /**
     * Consumes byteCount bytes from source, taking at most one segment per pass. Example: for
     * byteCount 10 with a head segment holding 6 bytes, 6 bytes are written and that segment is
     * recycled, then 4 bytes come from the next segment at offset + 6.
     */
    public final void write(Buffer2 source, long byteCount) {
        try {
            if (closed) throw new IllegalStateException("closed");
            FileHandle fileHandle = this.fileHandle;
            long offset = this.position;
            RangeChecks.checkOffsetAndCount(source.size, 0L, byteCount);
            long end = offset + byteCount;
            while (offset < end) {
                Segment head = source.head;
                Intrinsics.checkNotNull(head);
                // The remaining segment length is an int, so the min always fits the cast.
                int toCopy = (int) Math.min(end - offset, head.limit - head.pos);
                byte[] data = head.data;
                int pos = head.pos;
                // Holding the handle's monitor keeps another writer on the same handle from moving
                // the file pointer between seek and write.
                synchronized (fileHandle) {
                    Intrinsics.checkNotNullParameter(data, "array");
                    fileHandle.file.seek(offset);
                    fileHandle.file.write(data, pos, toCopy);
                }
                int newPos = head.pos += toCopy;
                long copied = toCopy;
                offset += copied;
                source.size -= copied;
                // Fully consumed segments are removed from the buffer and recycled.
                if (newPos == head.limit) {
                    source.head = head.pop();
                    SegmentPool.recycle(head);
                }
            }
            // If an exception interrupts the loop, segments already written stay consumed but
            // position is not advanced.
            position += byteCount;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() throws IOException {
        if (closed) throw new IllegalStateException("closed");
        FileHandle fileHandle = this.fileHandle;
        synchronized (fileHandle) {
            // Forces buffered file data through to the storage device.
            fileHandle.file.getFD().sync();
        }
    }

    @Override
    public final void close() {
        try {
            // A second close is a no-op, so the open-stream count is decremented once per sink.
            if (closed) return;
            closed = true;

            FileHandle fileHandle = this.fileHandle;
            ReentrantLock lock = fileHandle.lock;
            lock.lock();
            try {
                // The file is closed only when this was the last open stream and the handle itself
                // is already closed. Example: a count of 2 drops to 1 and returns, while 1 drops
                // to 0 and closes the file if the handle is closed.
                int i = fileHandle.openStreamCount - 1;
                fileHandle.openStreamCount = i;
                if (i == 0) {
                    if (!fileHandle.closed) return;
                } else {
                    return;
                }
            } finally {
                lock.unlock();
            }
            synchronized (fileHandle) {
                fileHandle.file.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable, checked or not,
        // is rethrown unchanged. The RuntimeException return type lets callers write "throw".
        throw (T) thrown;
    }
}
