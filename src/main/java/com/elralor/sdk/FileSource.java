/*
 * Reads bytes from a FileHandle's file into a Buffer2, starting at a position that grows with each
 * successful read. Data is copied straight into the sink's writable segments, at most up to the
 * 8192-byte segment end. Closing decrements the handle's open-stream count, and the file itself is
 * closed only when that count reaches zero and the handle is already marked closed.
 */
package com.elralor.sdk;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource implements Source {
    public boolean closed;
    public final FileHandle fileHandle;
    public long position;

    public FileSource(FileHandle fileHandle, long position) {
        Intrinsics.checkNotNullParameter(fileHandle, "fileHandle");
        this.fileHandle = fileHandle;
        this.position = position;
    }

    @Override
    public final void close() throws IOException {
        // A second close returns at once, so the stream count drops only once per source.
        if (this.closed) {
            return;
        }
        this.closed = true;
        FileHandle fileHandle = this.fileHandle;
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            // The count is changed under the handle's ReentrantLock. The file is then closed under
            // the handle's monitor, the same lock that read uses around seek and read.
            if (--fileHandle.openStreamCount != 0) {
                return;
            }
            if (!fileHandle.closed) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (fileHandle) {
            fileHandle.file.close();
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        FileHandle fileHandle = this.fileHandle;
        long start = this.position;
        long total = -1;
        // A negative byteCount is rejected. Zero returns 0 without touching the file.
        if (!(byteCount >= 0)) {
            throw new IllegalArgumentException(RecordProtocolUtil.appendLong(byteCount, "byteCount < 0: ").toString());
        }
        long end = byteCount + start;
        long offset = start;
        while (true) {
            if (offset >= end) {
                total = offset - start;
                break;
            }
            Segment segment = sink.writableSegment(1);
            byte[] data = segment.data;
            int limit = segment.limit;
            // Example: a segment with limit 8000 and 500 bytes requested gives toRead 192.
            int toRead = (int) Math.min(end - offset, 8192 - limit);
            int bytesRead;
            synchronized (fileHandle) {
                Intrinsics.checkNotNullParameter(data, "array");
                fileHandle.file.seek(offset);
                bytesRead = 0;
                // One file read can return fewer bytes than asked, so this loops. -1 with nothing
                // read marks end of file.
                while (bytesRead < toRead) {
                    int count = fileHandle.file.read(data, limit + bytesRead, toRead - bytesRead);
                    if (count == -1) {
                        if (bytesRead == 0) {
                            bytesRead = -1;
                        }
                        break;
                    }
                    bytesRead += count;
                }
            }
            if (bytesRead == -1) {
                // An empty segment taken for this read is removed from the sink and returned to
                // the pool.
                if (segment.pos == segment.limit) {
                    sink.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
                // -1 is returned only when end of file comes before any byte is read. Otherwise
                // the partial count is returned.
                if (start == offset) {
                    total = -1;
                } else {
                    total = offset - start;
                }
                break;
            }
            segment.limit += bytesRead;
            long added = bytesRead;
            offset += added;
            sink.size += added;
        }
        // position is left unchanged when -1 is returned.
        if (total != -1) {
            this.position += total;
        }
        return total;
    }
}
