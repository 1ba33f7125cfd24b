package com.elralor.sdk;

import java.io.FileOutputStream;

/** A file's output stream, which a WorkerThread (kind 1) closes; null when none was opened. */
public final class FileHolder {
    public FileOutputStream stream;
}
