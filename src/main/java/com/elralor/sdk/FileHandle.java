package com.elralor.sdk;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A random-access file shared by the streams opened on it (RandomAccessFileSink). Seeks and writes
 * are done under the handle's monitor; the open-stream count and closed flag under lock.
 */
public final class FileHandle {
    public final boolean readWrite;
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public int openStreamCount;
    public boolean closed;

    public FileHandle(boolean readWrite, RandomAccessFile file) {
        this.readWrite = readWrite;
        this.file = file;
    }
}
