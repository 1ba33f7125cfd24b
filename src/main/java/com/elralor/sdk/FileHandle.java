package com.elralor.sdk;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An open file that streams read from at their own positions. lock guards openStreamCount; the file
 * itself is used under this handle's monitor.
 */
public final class FileHandle {
    public final ReentrantLock lock = new ReentrantLock();
    public final RandomAccessFile file;
    public int openStreamCount;
    public boolean readWrite;

    public FileHandle(boolean readWrite, RandomAccessFile file) {
        this.readWrite = readWrite;
        this.file = file;
    }
}
